/*
 * Shows one user's posts as a paged list with pull-to-refresh and load-more, and lets the viewer
 * like or unlike a post, comment on it, open its author's zone, view its images, delete it, hide
 * its author or report it. Taps go to the presenter, which answers through the TimeLineView
 * callbacks, and those callbacks edit the adapter rows in place. The page, loadType,
 * clickedPosition, contentId, contentUid and deleting fields carry what an action needs to its
 * callback, so they must still describe the tapped row when the answer arrives. A MessageEvent of
 * type "UserTimeLineFragment" carries a new comment as JSON plus a row index, the same pair passed
 * to CommentActivity, and the comment is prepended to that row.
 */
package com.syronex.spacechat.ui.user;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * @description: 用户动态界面
 */
public class UserTimeLineFragment extends BaseFragment<UserTimeLinePresenter>
        implements TimeLineContract.TimeLineView, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned by UserTimeLineFragment_ViewBinding and set back to null by its unbind, so it is
     * usable only between the two.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Empty list handed to the adapter when it is built; showContent hands it back to the adapter
     * when a refresh returns no rows.
     */
    private List<TimeLine.ContentBean> contentList = new ArrayList<>();
    /**
     * Zero-based page sent to loadContent. onRefresh and showUserIgnored reset it to 0, and
     * onLoadMoreRequested adds 1 first, so after the first load two load-more calls ask for pages
     * 1 and 2.
     */
    private int page = 0;
    /**
     * Rows asked for per request; every loadContent call here passes it.
     */
    private int pageSize = 10;
    /**
     * Read in initView from the arguments newInstance sets, so a fragment the system re-creates
     * keeps it.
     */
    private String uid;
    /**
     * Current user's id from SpUtils. The "" prefix makes a String of whatever getParam returns,
     * and it is compared with post and like uids to find own posts and own likes.
     */
    private String myUid;
    /**
     * Author uid and post id of the row whose child view was tapped last. The menu, delete, hide
     * and report actions read them after the dialog opens, so a later tap on another row redirects
     * those actions.
     */
    private String contentUid;
    private int contentId;
    /**
     * Either "refresh" or "loading". showContent uses it to choose between replacing the data and
     * appending a page, so it must be set before the matching loadContent call.
     */
    private String loadType = "refresh";
    private TimeLineAdapter adapter;
    /**
     * showAdded and showRemoved index the adapter data with this when the presenter answers, so
     * it must still point at the same row by then.
     */
    private int clickedPosition = 0;
    /**
     * Replaced on each showItemMenuDialog; the menu's click handlers dismiss whichever instance is
     * current.
     */
    private BottomDialog itemMenuDialog;
    /**
     * Replaced on each showComplainDialog; sendComplain dismisses it.
     */
    private BottomDialog complainDialog;
    /**
     * Views of the item menu dialog, looked up again in bindItemMenuDialog each time the menu is
     * shown.
     */
    private TextView dismissDetailText;
    private TextView noLookText;
    private TextView complainText;
    private TextView cancelText;
    private View dividerView1;
    private View dividerView2;
    /**
     * Tells showRemoved which removeContent call it answers: true after a delete (type 1),
     * false after removing a like (type 3). It is reset once handled.
     */
    private boolean deleting = false;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time_line_friends;
    }

    @Override
    protected void initInjector() {
        mFragmentComponent.inject(this);
    }

    /**
     * Registers for events, reads the uid argument, builds the list and its listeners, then
     * requests page 0. myUid is set before any tap or answer can read it.
     */
    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        // Needs the arguments set by newInstance; a fragment made without them gets null from
        // getArguments().
        uid = getArguments().getString("uid");
        initRecyclerView();
        initAdapter();
        initItemClickListener();
        myUid = "" + SpUtils.getParam(getActivity(), "userId", "");
        // The first load keeps the initial loadType "refresh", so showContent replaces the adapter
        // data.
        mPresenter.loadContent(page, pageSize,uid);
    }

    /**
     * 取消 EventBus 订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes adapter data. The first switch maps the event
     * type string to a code; any type other than "UserTimeLineFragment" leaves it at -1 and the
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int type = -1;
        String s = event.getType();
        switch (s) {
            case "UserTimeLineFragment":
                type = 0;
                break;
            default:
        }
        switch (type) {
            case 0:
                // event.getValue() is the new comment as JSON and event.getmValue() is the adapter
                // index of the post it belongs to.
                TimeLine.ContentBean.RemarkListBean remarkBean =
                        ParseJsonUtil.parseJsonToClass(
                                event.getValue(), TimeLine.ContentBean.RemarkListBean.class);
                int position = event.getmValue();
                List<TimeLine.ContentBean.RemarkListBean> remarkList =
                        adapter.getData().get(position).getRemarkList();
                // Copies the parsed fields into a fresh bean and inserts it at index 0 so the
                // newest comment comes first; notifyItemChanged redraws only that row.
                TimeLine.ContentBean.RemarkListBean remarkListBean =
                        new TimeLine.ContentBean.RemarkListBean();
                remarkListBean.setBid(remarkBean.getBid());
                remarkListBean.setContent(remarkBean.getContent());
                remarkListBean.setId(remarkBean.getId());
                remarkListBean.setNickname(remarkBean.getNickname());
                remarkListBean.setReplyNickname(remarkBean.getReplyNickname());
                remarkListBean.setReplyUid(remarkBean.getReplyUid());
                remarkListBean.setUid(remarkBean.getUid());
                remarkList.add(0, remarkListBean);
                adapter.notifyItemChanged(position);

                break;
            default:
                break;
        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Four colours cycled by the refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(
                R.color.refresh_01,
                R.color.refresh_02,
                R.color.refresh_01,
                R.color.refresh_02
        );
    }

    /**
     * Registering this fragment as load-more listener makes reaching the end of the list call
     * onLoadMoreRequested.
     */
    private void initAdapter() {
        adapter = new TimeLineAdapter(contentList);
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * One listener serves every tappable child of a row. It first records the row's author uid and
     * post id, then dispatches on the id of the tapped view.
     */
    private void initItemClickListener() {
        adapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        contentUid = UserTimeLineFragment.this.adapter.getData().get(position).getUid();
                        contentId = UserTimeLineFragment.this.adapter.getData().get(position).getId();
                        switch (view.getId()) {
                            case R.id.iv_like:
                                // Stored for showAdded and showRemoved, which update this row when
                                // the presenter answers.
                                clickedPosition = position;
                                List<TimeLine.ContentBean.ThumbsupUsersBean> thumbsupUsers =
                                        UserTimeLineFragment.this.adapter.getData().get(position).getThumbsupUsers();
                                // 已点赞则取消，否则点赞
                                boolean liked = false;
                                // If the current user is already listed, the id of that like
                                // record is sent, not the content id. The non-deleting branch of
                                // showRemoved then removes this user's entry from the row.
                                for (int i = 0; i < thumbsupUsers.size(); i++) {
                                    if (myUid.equals(thumbsupUsers.get(i).getUid())) {
                                        // A delete that failed leaves deleting set; cleared here so
                                        // showRemoved takes the like branch.
                                        deleting = false;
                                        mPresenter.removeContent(thumbsupUsers.get(i).getId(), 3);
                                        liked = true;
                                        break;
                                    }
                                }
                                // Not yet liked by this user, so a like is requested; showAdded
                                // then prepends the returned like record.
                                if (!liked) {
                                    mPresenter.likeContent(
                                            contentId, null);
                                }
                                break;
                            case R.id.iv_comment:
                                // Sends the post fields, the row index and the target
                                // "UserTimeLineFragment"; onMessageEvent matches on that same type
                                // and index.
                                IntentUtil.startActivity(
                                        CommentActivity.class,
                                        new Intent()
                                                .putExtra("nickName",
                                                        UserTimeLineFragment.this.adapter.getData().get(position).getNickname())
                                                .putExtra("content",
                                                        UserTimeLineFragment.this.adapter.getData().get(position).getContent())
                                                .putExtra("bid",
                                                        UserTimeLineFragment.this.adapter.getData().get(position).getBid())
                                                .putExtra("mid",
                                                        UserTimeLineFragment.this.adapter.getData().get(position).getId())
                                                .putExtra("position", position)
                                                .putExtra("target",
                                                        UserTimeLineFragment.this.adapter.getData().get(position).getTargetActivity()));
                                break;
                            case R.id.iv_menu:
                                // Recorded so showRemoved can drop this row if a delete is chosen
                                // from the menu.
                                clickedPosition = position;
                                showItemMenuDialog();
                                break;
                            case R.id.iv_user:
                                // Tapping one's own avatar opens MyZoneActivity; any other author
                                // opens OtherZoneActivity with that author's uid as targetUid.
                                if (!myUid.equals(contentUid)) {
                                    IntentUtil.startActivity(OtherZoneActivity.class,
                                            new Intent().putExtra("targetUid", contentUid));
                                } else {
                                    IntentUtil.startActivity(MyZoneActivity.class);
                                }

                                break;
                            case R.id.iv_01:
                            case R.id.iv_02:
                            case R.id.iv_03:
                            case R.id.iv_04:
                                // The viewer pages through all of the post's images, starting at
                                // the tapped one.
                                ImagePagerActivity.open(UserTimeLineFragment.this.adapter.getData().get(position).getImageUrls(), view.getId());
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Builds a new bottom sheet on each call. bindItemMenuDialog fills its view using the
     * contentUid and contentId set by the tap handler.
     */
    private void showItemMenuDialog() {
        itemMenuDialog =
                BottomDialog.create(getActivity().getSupportFragmentManager())
                        .setViewListener(
                                view -> bindItemMenuDialog(view)
                        )
                        .setLayoutRes(R.layout.layout_detail_dialog)
                        .setDimAmount(0.5f)
                        .setCancelOutside(true)
                        .setTag("BottomDialog");
        itemMenuDialog.show();
    }

    @Override
    public void onRefresh() {
        // loadType and page are reset before the request so that showContent replaces the list
        // instead of appending.
        loadType = "refresh";
        page = 0;
        // View.post runs the request later on the UI thread, outside the refresh listener
        // callback.
        recyclerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.loadContent(page, pageSize, uid);
                    }
                });
    }

    /**
     * Hides the detail entry and first divider for every post. For the user's own post it also
     * hides the "no look" entry and its divider and relabels the report entry "删除", so that entry
     * deletes one's own post and reports anyone else's.
     */
    private void bindItemMenuDialog(View view) {
        dismissDetailText = view.findViewById(R.id.tv_dismiss_detail);
        noLookText = view.findViewById(R.id.tv_no_look);
        complainText = view.findViewById(R.id.tv_jubao);
        cancelText = view.findViewById(R.id.tv_cancel);
        dividerView1 = view.findViewById(R.id.view1);
        dividerView2 = view.findViewById(R.id.view2);
        dividerView1.setVisibility(View.GONE);
        dismissDetailText.setVisibility(View.GONE);
        if (myUid.equals(contentUid)) {
            dividerView2.setVisibility(View.GONE);
            noLookText.setVisibility(View.GONE);
            complainText.setText("删除");
        }
        noLookText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the author's uid. showUserIgnored reloads the list from page 0.
                        mPresenter.ignoreUser(contentUid);
                        itemMenuDialog.dismiss();
                    }
                });
        complainText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same authorship test as when the menu was bound, so the label shown and
                        // the action taken agree.
                        if (myUid.equals(contentUid)) {
                            // Must be set before the request so that showRemoved removes the row
                            // instead of a like.
                            deleting = true;
                            mPresenter.removeContent(contentId, 1);
                            itemMenuDialog.dismiss();
                        } else {
                            // Another user's post: opens the report reasons, then closes the menu.
                            showComplainDialog();
                            itemMenuDialog.dismiss();
                        }
                    }
                });
        cancelText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemMenuDialog.dismiss();
                    }
                });
    }

    /**
     * Builds a new reasons sheet on each call; each reason row reports the post chosen in the
     * menu.
     */
    private void showComplainDialog() {
        complainDialog =
                BottomDialog.create(getActivity().getSupportFragmentManager())
                        .setViewListener(
                                view -> bindComplainDialog(view)
                        )
                        .setLayoutRes(R.layout.layout_detail_comlain_dialog)
                        .setDimAmount(0.5f)
                        .setCancelOutside(true)
                        .setTag("complainDialog");
        complainDialog.show();
    }

    /**
     * Each of the six reason rows sends its own visible text as the report reason.
     */
    private void bindComplainDialog(View view) {
        TextView tv_01 = view.findViewById(R.id.tv_01);
        tv_01.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendComplain(tv_01.getText().toString());
                    }
                });
        TextView tv_02 = view.findViewById(R.id.tv_02);
        tv_02.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendComplain(tv_02.getText().toString());
                    }
                });
        TextView tv_03 = view.findViewById(R.id.tv_03);
        tv_03.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendComplain(tv_03.getText().toString());
                    }
                });
        TextView tv_04 = view.findViewById(R.id.tv_04);
        tv_04.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendComplain(tv_04.getText().toString());
                    }
                });
        TextView tv_05 = view.findViewById(R.id.tv_05);
        tv_05.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendComplain(tv_05.getText().toString());
                    }
                });
        TextView tv_06 = view.findViewById(R.id.tv_06);
        tv_06.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendComplain(tv_06.getText().toString());
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request; showContent appends the result, or calls
        // loadMoreEnd when the page comes back empty.
        loadType = "loading";
        page += 1;
        recyclerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.loadContent(page, pageSize, uid);
                    }
                });
    }

    /**
     * Puts uid in the arguments that initView reads, so the value survives the system re-creating
     * the fragment.
     */
    public static UserTimeLineFragment newInstance(String uid){
        UserTimeLineFragment fragment = new UserTimeLineFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With rows, each bean gets its image count as item type (a post with 3 image URLs gets type
     * 3) and "UserTimeLineFragment" as target, then a refresh replaces the data and stops the
     * spinner while a load-more appends and ends the loading indicator. A null or empty answer on
     * refresh resets the adapter to contentList, and on load-more calls loadMoreEnd.
     */
    @Override
    public void showContent(List<TimeLine.ContentBean> list) {
        if (list != null && list.size() != 0) {
            if ("refresh".equals(loadType)) {
                for (TimeLine.ContentBean bean : list) {
                    bean.setItemType(bean.getImageUrls().size());
                    bean.setTargetActivity("UserTimeLineFragment");
                }
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                for (TimeLine.ContentBean bean : list) {
                    bean.setItemType(bean.getImageUrls().size());
                    bean.setTargetActivity("UserTimeLineFragment");
                }
                adapter.addData(list);
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
            }
        } else {
            if ("refresh".equals(loadType)) {
                adapter.setNewData(contentList);
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showUserIgnored() {
        // After an author is hidden the list restarts from page 0 in refresh mode, so the whole
        // list is requested again and replaced.
        loadType = "refresh";
        page = 0;
        recyclerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.loadContent(page, pageSize, uid);
                    }
                });
    }

    @Override
    public void showDeleted() {
    }

    @Override
    public void showAdded(TimeLine.ContentBean.ThumbsupUsersBean thumbsupUsersBean) {
        // Prepends the like record the server made (its id is what an unlike sends) to the like
        // list of the row at clickedPosition.
        List<TimeLine.ContentBean.ThumbsupUsersBean> thumbsupUsers =
                adapter.getData().get(clickedPosition).getThumbsupUsers();
        thumbsupUsers.add(0, thumbsupUsersBean);
        adapter.notifyItemChanged(clickedPosition);
    }

    /**
     * Reports the post chosen in the menu, with its author uid and the tapped reason text, then
     * closes the reasons dialog; showComplained shows the toast on success.
     */
    private void sendComplain(String content) {
        mPresenter.complainContent(contentId, null, content, contentUid);
        complainDialog.dismiss();
    }


    @Override
    public void showComplained() {
        ToastUtil.show(getActivity(), "举报成功");
    }


    /**
     * Answers both kinds of removeContent call, told apart by the deleting flag.
     */
    @Override
    public void showRemoved() {
        if (deleting) {
            // Removing from getData() changes the list the adapter shows; all rows are redrawn
            // because those below shift up.
            adapter.getData().remove(clickedPosition);
            adapter.notifyDataSetChanged();
            deleting =false;
        }else {
            List<TimeLine.ContentBean.ThumbsupUsersBean> thumbsupUsers =
                    adapter.getData().get(clickedPosition).getThumbsupUsers();
            // Only the first entry matching myUid is removed; if none matches, the row is just
            // redrawn.
            for (int i = 0; i < thumbsupUsers.size(); i++) {
                if (myUid.equals(thumbsupUsers.get(i).getUid())) {
                    thumbsupUsers.remove(i);
                    break;
                }
            }
            adapter.notifyItemChanged(clickedPosition);
        }

    }
}
