/*
 * Shows a pull-to-refresh, page-by-page list of timeline posts and turns taps inside each row into
 * comment, like, unlike, delete, report, ignore, profile and image-viewer actions. initView
 * registers with EventBus, builds the list and adapter, reads the current user id and requests
 * page 0. Results come back through showTimeLines, onLikeSuccess, onUnlikeSuccess and
 * onReportSuccess. Each row tap stores the row's poster uid and post id, and like and menu taps
 * also store its position, in fields that the dialogs and success callbacks read later. loadType
 * and pageIndex, set by onRefresh, onRefreshRequested and onLoadMoreRequested, decide whether an
 * arriving page replaces or extends the list.
 */
package com.syronex.spacechat.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseFragment;
import com.syronex.spacechat.model.MessageEvent;
import com.syronex.spacechat.model.TimeLine;
import com.syronex.spacechat.ui.adapter.TimeLineAdapter;
import com.syronex.spacechat.ui.activity.CommentActivity;
import com.syronex.spacechat.ui.detail.ImagePagerActivity;
import com.syronex.spacechat.ui.user.MyZoneActivity;
import com.syronex.spacechat.ui.user.OtherZoneActivity;
import com.syronex.spacechat.util.CustomLoadMoreView;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.ParseJsonUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.ToastUtil;
import com.syronex.spacechat.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeLineToFriendFragment
    extends BaseFragment<TimeLineToFriendPresenter>
    implements TimeLineToFriendContract.TimeLineToFriendViewContract, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.swipeRefreshLayout)
  SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Initial backing list passed to the adapter; it starts empty and is handed back to the adapter
   * when a refresh returns no rows.
   */
  private List<TimeLine.ContentBean> contentList = new ArrayList<>();
  /**
   * Id of the signed-in user, read in initView. It is compared with row uids to pick own-post
   * actions, to find the user's own like, and to choose which profile screen opens.
   */
  private String currentUserId;
  private TimeLineAdapter adapter;
  private BottomDialog detailDialog;
  private BottomDialog complainDialog;
  private TextView noLookView, complainView, cancelView;
  private View divider1, divider2;
  /**
   * targetUid and contentId are overwritten on every row child tap, before the switch. The detail
   * sheet, the report sheet and submitComplain read them later, so they refer to the last tapped
   * row.
   */
  private String targetUid;
  private int contentId;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_time_line_friends;
  }

  /**
   * Uses a vertical linear layout and makes this fragment the swipe listener, so a pull calls
   * onRefresh. The four color entries alternate two colors in the spinner.
   */
  private void initList() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(linearLayoutManager);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(
        R.color.refresh_01, R.color.refresh_02, R.color.refresh_01, R.color.refresh_02);
  }

  /**
   * Builds the report-reason sheet with half dimming that closes on an outside tap.
   * bindComplainDialog is handed its view to wire the rows. The sheet is kept in a field so
   * submitComplain can dismiss it.
   */
  private void showComplainDialog() {
    complainDialog =
        BottomDialog.create(getActivity().getSupportFragmentManager())
            .setViewListener(this::bindComplainDialog)
            .setLayoutRes(R.layout.layout_detail_comlain_dialog)
            .setDimAmount(0.5f)
            .setCancelOutside(true)
            .setTag("complainDialog");
    complainDialog.show();
  }

  /**
   * The adapter wraps contentList and calls onLoadMoreRequested when the list end is reached. Its
   * footer is drawn by CustomLoadMoreView, and setHeaderAndEmpty(true) lets a header show together
   * with the empty view.
   */
  private void initAdapter() {
    adapter = new TimeLineAdapter(contentList);
    adapter.setOnLoadMoreListener(this);
    adapter.setLoadMoreView(new CustomLoadMoreView());
    adapter.setHeaderAndEmpty(true);
    recyclerView.setAdapter(adapter);
  }

  /** 展示详情底部弹窗 */
  private void showDetailDialog() {
    // Kept in a field so the sheet's entries, wired in bindDetailDialog, can dismiss it.
    detailDialog =
        BottomDialog.create(getActivity().getSupportFragmentManager())
            .setViewListener(this::bindDetailDialog)
            .setLayoutRes(R.layout.layout_detail_dialog)
            .setDimAmount(0.5f)
            .setCancelOutside(true)
            .setTag("BottomDialog");
    detailDialog.show();
  }

  /**
   * One child-click listener handles every tappable view inside a row, branching on the tapped
   * view's id.
   */
  private void initItemClickListener() {
    adapter.setOnItemChildClickListener(
        new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
            targetUid = adapter.getData().get(position).getUid();
            contentId = adapter.getData().get(position).getId();
            switch (view.getId()) {
              case R.id.iv_comment:
                // Opens the comment screen with the row's text and ids. "position" is the row
                // index, and "target" is the string showTimeLines stored, which equals the event
                // type onMessageEvent handles.
                IntentUtil.startActivity(
                    CommentActivity.class,
                    new Intent()
                        .putExtra("nickName", adapter.getData().get(position).getNickname())
                        .putExtra("content", adapter.getData().get(position).getContent())
                        .putExtra("bid", adapter.getData().get(position).getBid())
                        .putExtra("mid", adapter.getData().get(position).getId())
                        .putExtra("position", position)
                        .putExtra("target", adapter.getData().get(position).getTargetActivity()));
                break;
              case R.id.iv_like:
                // Remembered for onLikeSuccess and onUnlikeSuccess, which apply the server's
                // answer to this row.
                clickedPosition = position;
                List<TimeLine.ContentBean.ThumbsupUsersBean> users =
                    adapter.getData().get(position).getThumbsupUsers();
                // If the current user already appears in the row's like list, the tap takes the
                // like back. removeItem gets that like record's id with type 3, and the return
                // skips the like request. Example: with likes from A and B and B signed in, B's
                // record id is sent.
                for (int i = 0; i < users.size(); i++) {
                  if (users.get(i).getUid().equals(currentUserId)) {
                    mPresenter.removeItem(users.get(i).getId(), 3);
                    return;
                  }
                }
                // No own like was found, so the post is liked with no bid.
                mPresenter.likeTimeLine(contentId, null);
                break;
              case R.id.iv_menu:
                // Remembered so that a delete chosen in the detail sheet removes this row in
                // onUnlikeSuccess.
                clickedPosition = position;
                showDetailDialog();
                break;
              case R.id.iv_user:
                // Tapping one's own avatar opens MyZoneActivity with no extras; any other poster
                // opens OtherZoneActivity with that poster's uid.
                if (!currentUserId.equals(targetUid)) {
                  IntentUtil.startActivity(
                      OtherZoneActivity.class, new Intent().putExtra("targetUid", targetUid));
                } else {
                  IntentUtil.startActivity(MyZoneActivity.class);
                }

                break;
              case R.id.iv_01:
              case R.id.iv_02:
              case R.id.iv_03:
              case R.id.iv_04:
                // The viewer pages through all of the post's images, starting at the tapped one.
                ImagePagerActivity.open(adapter.getData().get(position).getImageUrls(), view.getId());
                break;
              default:
                break;
            }
          }
        });
  }

  /**
   * mPresenter is set by this injection, and the loads and row actions below all call it.
   */
  @Override
  protected void initInjector() {
    mFragmentComponent.inject(this);
  }

  @Override
  protected void initView(View view) {
    // Registered here and unregistered in onDestroy, so comment events arrive only while the
    // fragment exists.
    EventBus.getDefault().register(this);
    initList();
    initAdapter();
    // Must follow initAdapter, because it attaches the listener to the adapter created there.
    initItemClickListener();
    // Concatenation turns the stored value into a String for the equals checks elsewhere.
    currentUserId = SpUtils.getParam(getActivity(), "userId", "") + "";
    // The first load asks for page 0 under the initial "refresh" load type, so the page replaces
    // the list.
    mPresenter.loadTimeLine(pageIndex, pageSize, null);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Delivered on the main thread so it can change adapter data. Only events whose type equals the
   * target string set on each row are handled.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEvent messageEvent) {
    switch (messageEvent.getType()) {
      case "TimeLineToFriendFragment":
        // The event value is JSON for one comment. Its fields are copied into a new
        // RemarkListBean, which is inserted at index 0 of the row's comment list so the newest
        // comment shows first. Only that row is redrawn.
        TimeLine.ContentBean.RemarkListBean remarkListBean =
            ParseJsonUtil.parseJsonToClass(
                messageEvent.getValue(), TimeLine.ContentBean.RemarkListBean.class);
        // The integer value is the row position, the same index that was given to CommentActivity
        // as "position".
        int position = messageEvent.getmValue();
        List<TimeLine.ContentBean.RemarkListBean> mListData =
            adapter.getData().get(position).getRemarkList();
        TimeLine.ContentBean.RemarkListBean remarkListBean1 =
            new TimeLine.ContentBean.RemarkListBean();
        remarkListBean1.setBid(remarkListBean.getBid());
        remarkListBean1.setContent(remarkListBean.getContent());
        remarkListBean1.setId(remarkListBean.getId());
        remarkListBean1.setNickname(remarkListBean.getNickname());
        remarkListBean1.setReplyNickname(remarkListBean.getReplyNickname());
        remarkListBean1.setReplyUid(remarkListBean.getReplyUid());
        remarkListBean1.setUid(remarkListBean.getUid());
        mListData.add(0, remarkListBean1);
        adapter.notifyItemChanged(position);
        break;
      default:
        break;
    }
  }

  /**
   * "refresh" makes showTimeLines replace the list and stop the spinner; "loading" makes it append
   * and complete the load-more footer.
   */
  private String loadType = "refresh";

  /**
   * Pages start at 0. Refresh resets to 0, and onLoadMoreRequested() increments before requesting, so the first
   * appended page is 1.
   */
  private int pageIndex = 0;
  /**
   * Rows requested per page by both refresh and load-more.
   */
  private int pageSize = 10;
  /**
   * Row index set by like and menu taps. onLikeSuccess and onUnlikeSuccess apply server answers to
   * this row.
   */
  private int clickedPosition = 0;
  private Long longId = null;

  // 重新请求时间线
  @Override
  public void onRefresh() {
    // Resets to page 0 and replace mode before reloading.
    loadType = "refresh";
    pageIndex = 0;
    // post defers the request to a later turn of the main thread's message queue, outside the
    // current callback.
    recyclerView.post(
        new Runnable() {
          @Override
          public void run() {
            mPresenter.loadTimeLine(pageIndex, pageSize, null);
          }
        });
  }

  /**
   * Wires the action sheet each time it is built. The upper divider and the dismiss entry are
   * always hidden. For the user's own post, the ignore entry and its divider are hidden too, and
   * the report entry is relabelled as delete.
   */
  private void bindDetailDialog(View mView) {
    dismissDetailView = mView.findViewById(R.id.tv_dismiss_detail);
    noLookView = mView.findViewById(R.id.tv_no_look);
    complainView = mView.findViewById(R.id.tv_jubao);
    cancelView = mView.findViewById(R.id.tv_cancel);
    divider1 = mView.findViewById(R.id.view1);
    divider2 = mView.findViewById(R.id.view2);
    divider1.setVisibility(View.GONE);
    dismissDetailView.setVisibility(View.GONE);
    if (currentUserId.equals(targetUid)) {
      divider2.setVisibility(View.GONE);
      noLookView.setVisibility(View.GONE);
      complainView.setText("删除");
    }
    noLookView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Ignores this poster through the presenter, then closes the sheet.
            mPresenter.ignoreUser(targetUid);
            detailDialog.dismiss();
          }
        });
    complainView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // On an own post, deleteFlag is set before removeItem(contentId, 1), so the next
            // onUnlikeSuccess removes the row at clickedPosition instead of a like. Other posts
            // open the report sheet first, then the action sheet closes.
            if (currentUserId.equals(targetUid)) {
              deleteFlag = true;
              mPresenter.removeItem(contentId, 1);
              detailDialog.dismiss();
            } else {
              showComplainDialog();
              detailDialog.dismiss();
          }
          }
        });
    cancelView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            detailDialog.dismiss();
          }
        });
  }

  /**
   * Each of the six rows submits its own shown text as the report reason, so the layout's wording
   * is what gets sent.
   */
  private void bindComplainDialog(View view) {
    TextView tv_01, tv_02, tv_03, tv_04, tv_05, tv_06;
    tv_01 = view.findViewById(R.id.tv_01);
    tv_02 = view.findViewById(R.id.tv_02);
    tv_03 = view.findViewById(R.id.tv_03);
    tv_04 = view.findViewById(R.id.tv_04);
    tv_05 = view.findViewById(R.id.tv_05);
    tv_06 = view.findViewById(R.id.tv_06);
    tv_01.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            submitComplain(tv_01.getText().toString());
          }
        });
    tv_02.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            submitComplain(tv_02.getText().toString());
          }
        });
    tv_03.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            submitComplain(tv_03.getText().toString());
          }
        });
    tv_04.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            submitComplain(tv_04.getText().toString());
          }
        });
    tv_05.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            submitComplain(tv_05.getText().toString());
          }
        });
    tv_06.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            submitComplain(tv_06.getText().toString());
          }
        });
  }

  private TextView dismissDetailView;

  /**
   * onLoadMoreRequested() asks for the next page. "loading" makes showTimeLines append instead of replace.
   */
  @Override
  public void onLoadMoreRequested() {
    loadType = "loading";
    pageIndex++;
    // As in onRefresh, the load is posted rather than run inside the adapter's load-more callback.
    recyclerView.post(
        new Runnable() {
          @Override
          public void run() {
            mPresenter.loadTimeLine(pageIndex, pageSize, null);
          }
        });
  }

  /**
   * Adds the like record the server made at the front of the row's like list, the same way new
   * comments are added; its id is what a second tap sends to take the like back.
   */
  @Override
  public void onLikeSuccess(TimeLine.ContentBean.ThumbsupUsersBean thumbsupUsersBean) {
    // The row is located by clickedPosition, which was set when its like icon was tapped.
    List<TimeLine.ContentBean.ThumbsupUsersBean> usersBeanList =
        adapter.getData().get(clickedPosition).getThumbsupUsers();
    usersBeanList.add(0, thumbsupUsersBean);
    adapter.notifyItemChanged(clickedPosition);
  }
  /**
   * Set only when the user deletes their own post. It lets onUnlikeSuccess tell a post removal
   * from a like removal, and it is cleared once the row is gone.
   */
  private boolean deleteFlag = false;
  @Override
  public void onUnlikeSuccess() {
    if (deleteFlag) {
      // Removes the row and redraws the whole list, because every later position shifts down by
      // one.
      adapter.getData().remove(clickedPosition);
      adapter.notifyDataSetChanged();
      deleteFlag = false;
    } else {
      // Removes only the first like whose uid matches the current user, then redraws that row. If
      // none matches, the list is unchanged but the row is still redrawn.
      List<TimeLine.ContentBean.ThumbsupUsersBean> usersBeanList =
          adapter.getData().get(clickedPosition).getThumbsupUsers();
      for (int i = 0; i < usersBeanList.size(); i++) {
        if (currentUserId.equals(usersBeanList.get(i).getUid())) {
          usersBeanList.remove(i);
          break;
        }
      }
      adapter.notifyItemChanged(clickedPosition);
    }
  }

  @Override
  public void onReportSuccess() {
    ToastUtil.show(getActivity(), "举报成功");
  }

  private void submitComplain(String content) {
    // Reports the last tapped post with no bid, the chosen reason and the poster's uid, then
    // closes the reason sheet.
    mPresenter.reportTimeLine(contentId, null, content, targetUid);
    complainDialog.dismiss();
  }

  @Override
  public void showTimeLines(List<TimeLine.ContentBean> list) {
    // On a null or empty page during refresh, the adapter is given contentList and the spinner
    // stops. On later pages adapter.loadMoreEnd() is called instead.
    if (list == null || list.size() == 0) {
      if ("refresh".equals(loadType)) {
        adapter.setNewData(contentList);
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
      } else {
        adapter.loadMoreEnd();
      }
      return;
    }

    // Each row gets its view type from its image count, so three image URLs give type 3, plus the
    // target string that onMessageEvent matches. Refresh replaces the data and stops the spinner.
    // Load-more appends and marks the footer complete so another page can be requested.
    if ("refresh".equals(loadType)) {
      for (TimeLine.ContentBean contentBean : list) {
        contentBean.setItemType(contentBean.getImageUrls().size());
        contentBean.setTargetActivity("TimeLineToFriendFragment");
      }
      adapter.setNewData(list);
      adapter.notifyDataSetChanged();
      swipeRefreshLayout.setRefreshing(false);
    } else {
      for (TimeLine.ContentBean contentBean : list) {
        contentBean.setItemType(contentBean.getImageUrls().size());
        contentBean.setTargetActivity("TimeLineToFriendFragment");
      }
      adapter.addData(list);
      adapter.notifyDataSetChanged();
      adapter.loadMoreComplete();
    }
  }

  @Override
  public void onRefreshRequested() {
    // Same reset and posted reload as onRefresh, reachable through the view contract instead of
    // only through the swipe gesture.
    loadType = "refresh";
    pageIndex = 0;
    recyclerView.post(
        new Runnable() {
          @Override
          public void run() {
            mPresenter.loadTimeLine(pageIndex, pageSize, null);
          }
        });
  }

  @Override
  public void onLoadFinished() {}
}
