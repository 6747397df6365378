/*
 * Shows a paged, pull-to-refresh list of timeline posts loaded through the presenter's
 * loadBeaconTimeLines. It also handles actions on each post: comment, like or unlike, open a
 * profile, view images, hide a user, delete your own post or report someone else's. onRefresh,
 * onRefreshRequested and onLoadMoreRequested set the paging fields, and showTimeLines reads them
 * when a page comes back to decide whether to replace or append. A tap on a row records that
 * post's uid, id and bid plus clickedPosition, and the presenter's success callbacks use
 * clickedPosition to patch that row. New comments arrive by EventBus and are added at the front of
 * the row they name.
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
import com.syronex.spacechat.ui.activity.CommentActivity;
import com.syronex.spacechat.ui.adapter.TimeLineAdapter;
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

/**
 * 朋友圈(to Beacon)
 */

public class TimeLineToBeaconFragment
        extends BaseFragment<com.syronex.spacechat.ui.message.TimeLineToBeaconPresenter>
       implements TimeLineListContract.TimeLineListView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private TimeLineAdapter adapter;
    private List<TimeLine.ContentBean> contentList = new ArrayList<>();

    private TextView tvDismissDetail;
    private TextView tvNoLook;
    private TextView tvJubao;
    private TextView tvCancel;
    private View divider1;
    private View divider2;
    private BottomDialog detailDialog;
    private BottomDialog complainDialog;
    /**
     * Read from SpUtils under "userId" and turned into a String by concatenation. It is compared
     * with post and liker uids to recognise the user's own posts and likes.
     */
    private String currentUserId;
    /**
     * targetUid, targetId and targetBid are overwritten on every tap on a row child. Dialogs,
     * deletes and reports opened later all act on the most recently tapped post.
     */
    private String targetUid;
    private int targetId;
    private String targetBid;
    /**
     * Zero-based page number. A refresh resets it to 0, and each load-more raises it before the
     * request is sent.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Holds either "refresh" or "loading". showTimeLines replaces the list for "refresh" and
     * appends for anything else.
     */
    private String loadType = "refresh";
    /**
     * Deleting a post and removing a like both end in onUnlikeSuccess. This flag tells that
     * callback whether to remove the whole row or only the user's like.
     */
    private boolean isDeleting = false;
    private int clickedPosition = 0;  //点赞或者取消点赞的position

    @Override
    protected void initInjector() {
        mFragmentComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time_line_friends;
    }

    @Override
    protected void initView(View view) {

        // Registered here and unregistered in onDestroy. Comment events are delivered to
        // onMessageEvent on the main thread.
        EventBus.getDefault().register(this);

        initRecyclerView();

        initAdapter();

        setAdapterListeners();

        currentUserId = SpUtils.getParam(getActivity(), "userId", "") + "";

        // The first load uses page 0 with loadType still at its initial "refresh".
        mPresenter.loadBeaconTimeLines(pageIndex, pageSize);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        switch (messageEvent.getType()) {

            // Only events typed with the same string this fragment stores as each post's target
            // are handled. That string is also sent to CommentActivity under "target", so events
            // meant for other lists are ignored here.
            case "TimeLineToBeaconFragment":

                TimeLine.ContentBean.RemarkListBean remarkListBean = ParseJsonUtil.parseJsonToClass(messageEvent.getValue(), TimeLine.ContentBean.RemarkListBean.class);

                // getmValue is used as the adapter row index. It must still point at the same
                // post, or the remark is added to the wrong row or the get call fails.
                int index = messageEvent.getmValue();

                List<TimeLine.ContentBean.RemarkListBean> remarkList = adapter.getData().get(index).getRemarkList();

                // Only these seven fields are copied into the new bean. Any other field of the
                // parsed remark is dropped.
                TimeLine.ContentBean.RemarkListBean remarkListBean1 = new TimeLine.ContentBean.RemarkListBean();

                remarkListBean1.setBid(remarkListBean.getBid());
                remarkListBean1.setContent(remarkListBean.getContent());
                remarkListBean1.setId(remarkListBean.getId());
                remarkListBean1.setNickname(remarkListBean.getNickname());
                remarkListBean1.setReplyNickname(remarkListBean.getReplyNickname());
                remarkListBean1.setReplyUid(remarkListBean.getReplyUid());
                remarkListBean1.setUid(remarkListBean.getUid());

                // The newest remark goes to the front of the list, and notifyItemChanged redraws
                // only that one row.
                remarkList.add(0, remarkListBean1);

                adapter.notifyItemChanged(index);

                break;
        }

    }

    @Override
    public void onRefresh() {
        loadType = "refresh";
        pageIndex = 0;
        // Posting runs the load after the current UI work finishes rather than inside the refresh
        // callback.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadBeaconTimeLines(pageIndex, pageSize);
            }
        });
    }

    private void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_01, R.color.refresh_02, R.color.refresh_01, R.color.refresh_02);

    }

    private void initAdapter() {
        adapter = new TimeLineAdapter(contentList);
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Keeps the header showing together with the empty view when there are no rows.
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
    }

    private void setAdapterListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // These fields are set before the switch, for every child id, because the menu
                // dialog and the complaint dialog read them later.
                targetUid = TimeLineToBeaconFragment.this.adapter.getData().get(position).getUid();
                targetId = TimeLineToBeaconFragment.this.adapter.getData().get(position).getId();
                targetBid = TimeLineToBeaconFragment.this.adapter.getData().get(position).getBid();

                switch (view.getId()) {

                    case R.id.iv_comment:

                        // The "position" extra and the "target" tag are what onMessageEvent later
                        // relies on to match a new comment to this row.
                        IntentUtil.startActivity(CommentActivity.class,

                                new Intent().putExtra("nickName", TimeLineToBeaconFragment.this.adapter.getData().get(position).getNickname())

                                        .putExtra("content", TimeLineToBeaconFragment.this.adapter.getData().get(position).getContent())

                                        .putExtra("bid", TimeLineToBeaconFragment.this.adapter.getData().get(position).getBid())

                                        .putExtra("mid", TimeLineToBeaconFragment.this.adapter.getData().get(position).getId())

                                        .putExtra("position", position)

                                        .putExtra("target", TimeLineToBeaconFragment.this.adapter.getData().get(position).getTargetActivity()));

                        break;
                    case R.id.iv_like:

                        // Saved for onLikeSuccess and onUnlikeSuccess, which run only after the
                        // server replies. They patch whatever row clickedPosition holds at that
                        // moment.
                        clickedPosition = position;

                        List<TimeLine.ContentBean.ThumbsupUsersBean> thumbsUpUsers = TimeLineToBeaconFragment.this.adapter.getData().get(position).getThumbsupUsers();

                        // If the current user is among the likers, that like record is deleted
                        // with type 6 and no like request is sent.
                        for (int i = 0; i < thumbsUpUsers.size(); i++) {
                            if (thumbsUpUsers.get(i).getUid().equals(currentUserId)) {
                                mPresenter.deleteRecord(thumbsUpUsers.get(i).getId(), 6);
                                return;
                            }
                        }
                        // Like request sent with the post's id and bid.
                        mPresenter.likeTimeLine(targetId, TimeLineToBeaconFragment.this.adapter.getData().get(position).getBid());


                        break;
                    case R.id.iv_menu:

                        clickedPosition = position;

                        showDetailDialog();

                        break;
                    case R.id.iv_user:
                        // Tapping your own avatar opens MyZoneActivity. Any other uid opens
                        // OtherZoneActivity with that uid passed in.
                        if (!currentUserId.equals(targetUid)) {
                            IntentUtil.startActivity(OtherZoneActivity.class, new Intent().putExtra("targetUid", targetUid));
                        } else {
                            IntentUtil.startActivity(MyZoneActivity.class);
                        }
                        break;
                    case R.id.iv_01:
                    case R.id.iv_02:
                    case R.id.iv_03:
                    case R.id.iv_04:
                        // The viewer pages through all of the post's images, starting at the tapped one.
                        ImagePagerActivity.open(TimeLineToBeaconFragment.this.adapter.getData().get(position).getImageUrls(), view.getId());
                        break;
                }
            }
        });

    }

    private void showDetailDialog() {

        // Builds a new dialog each time it is shown. Its views are found and wired in
        // bindDetailDialog through the view listener.
        detailDialog = BottomDialog.create(getActivity().getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        bindDetailDialog(v);
                    }
                })
                .setLayoutRes(R.layout.layout_detail_dialog)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("BottomDialog");
        detailDialog.show();

    }

    private void showComplainDialog() {

        complainDialog = BottomDialog.create(getActivity().getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        bindComplainDialog(v);
                    }
                })
                .setLayoutRes(R.layout.layout_detail_comlain_dialog)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("complainDialog");
        complainDialog.show();

    }

    private void bindDetailDialog(View v) {

        tvDismissDetail = v.findViewById(R.id.tv_dismiss_detail);
        tvNoLook = v.findViewById(R.id.tv_no_look);
        tvJubao = v.findViewById(R.id.tv_jubao);
        tvCancel = v.findViewById(R.id.tv_cancel);
        divider1 = v.findViewById(R.id.view1);
        divider2 = v.findViewById(R.id.view2);

        // The first divider and the dismiss-detail option are always hidden. For your own post,
        // the hide-user option and second divider are also hidden, and the report option is
        // relabelled as delete.
        divider1.setVisibility(View.GONE);
        tvDismissDetail.setVisibility(View.GONE);

        if (currentUserId.equals(targetUid)) {
            divider2.setVisibility(View.GONE);
            tvNoLook.setVisibility(View.GONE);
            tvJubao.setText("删除");
        }

        tvNoLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the author of the tapped post.
                mPresenter.ignoreUser(targetUid);
                detailDialog.dismiss();
            }
        });

        tvJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentUserId.equals(targetUid)) { //删除自己的
                    // The flag is set before the request so that onUnlikeSuccess removes the row.
                    // A post is deleted with record type 4, while a like is removed with type 6.
                    isDeleting = true;
                    mPresenter.deleteRecord(targetId, 4);
                    detailDialog.dismiss();
                    return;
                }
                // For someone else's post, the complaint dialog opens and still uses the target
                // fields from the last tap.
                showComplainDialog();
                detailDialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });

    }

    private void bindComplainDialog(View v) {

        // Six reason options. Each one sends its own visible text as the complaint reason.
        TextView tv01 = v.findViewById(R.id.tv_01);
        TextView tv02 = v.findViewById(R.id.tv_02);
        TextView tv03 = v.findViewById(R.id.tv_03);
        TextView tv04 = v.findViewById(R.id.tv_04);
        TextView tv05 = v.findViewById(R.id.tv_05);
        TextView tv06 = v.findViewById(R.id.tv_06);

        tv01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComplain(tv01.getText().toString());
            }
        });
        tv02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComplain(tv02.getText().toString());
            }
        });
        tv03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComplain(tv03.getText().toString());
            }
        });
        tv04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComplain(tv04.getText().toString());
            }
        });
        tv05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComplain(tv05.getText().toString());
            }
        });
        tv06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComplain(tv06.getText().toString());
            }
        });

    }

    private void submitComplain(String s) {

        // The report goes out with the last tapped post's id, bid and author uid, then the dialog
        // closes.
        mPresenter.reportTimeLine(targetId, targetBid, s, targetUid);

        complainDialog.dismiss();
    }

    @Override
    public void onLoadMoreRequested() {

        loadType = "loading";
        // Raised before the request is sent. For example, after the first page (index 0), the
        // first load-more asks for page 1.
        pageIndex++;

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadBeaconTimeLines(pageIndex, pageSize);

            }
        });

    }

    @Override
    public void onRefreshRequested() {
        loadType = "refresh";
        pageIndex = 0;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadBeaconTimeLines(pageIndex, pageSize);
            }
        });
    }

    @Override
    public void showTimeLines(List<TimeLine.ContentBean> contentBeans) {

        // On an empty or null page during refresh, the list is reset and the spinner stopped.
        // During load-more, only adapter.loadMoreEnd() is called and pageIndex stays raised.
        if (contentBeans == null || contentBeans.size() == 0) {
            if ("refresh".equals(loadType)) {
                // setNewData gets back contentList, the list the adapter was built with, and the
                // refresh spinner stops.
                adapter.setNewData(contentList);
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                adapter.loadMoreEnd();
            }
            return;
        }

        if ("refresh".equals(loadType)) {
            for (TimeLine.ContentBean e : contentBeans) {
                // The row type equals the number of image URLs. For example, a post with 3 images
                // gets type 3.
                e.setItemType(e.getImageUrls().size()); //插入一个参数，用于区别条目类型
                // Appended pages get the same source tag and beacon flag.
                e.setTargetActivity("TimeLineToBeaconFragment"); //设置该数据的来源
                e.setBeacon(true);
            }
            adapter.setNewData(contentBeans);
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        for (TimeLine.ContentBean e : contentBeans) {
            e.setItemType(e.getImageUrls().size()); //插入一个参数，用于区别条目类型
            e.setTargetActivity("TimeLineToBeaconFragment"); //设置该数据的来源
            e.setBeacon(true);
        }

        // New rows go after the existing ones. loadMoreComplete lets the adapter ask for the next
        // page again.
        adapter.addData(contentBeans);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();

    }

    @Override
    public void onLikeSuccess(TimeLine.ContentBean.ThumbsupUsersBean thumbsupUsersBean) {
        // Looks up the row saved from the iv_like tap.
        List<TimeLine.ContentBean.ThumbsupUsersBean> thumbsupUsers = adapter.getData().get(clickedPosition).getThumbsupUsers();

        // The like record the server made (its id is what an unlike sends) is put first, matching
        // how the remark list is ordered.
        thumbsupUsers.add(0, thumbsupUsersBean);

        adapter.notifyItemChanged(clickedPosition);

    }

    @Override
    public void onUnlikeSuccess() {
        if (isDeleting) { //如果是删除自己发的说说

            // Removes the whole row and redraws the list, then clears the flag so the next success
            // counts as an unlike.
            adapter.getData().remove(clickedPosition);
            adapter.notifyDataSetChanged();

            isDeleting = false;

        } else { //否则就是取消点赞
            List<TimeLine.ContentBean.ThumbsupUsersBean> thumbsup = adapter.getData().get(clickedPosition).getThumbsupUsers();

            // Removes only the first like entry whose uid matches the current user.
            for (int i = 0; i < thumbsup.size(); i++) {
                if (currentUserId.equals(thumbsup.get(i).getUid())) {
                    thumbsup.remove(i);
                    break;
                }
            }
            adapter.notifyItemChanged(clickedPosition);
        }
    }

    @Override
    public void onReportSuccess() {
        // Shows a toast confirming the report succeeded.
        ToastUtil.show(getActivity(), "举报成功");
    }

    @Override
    public void onLoadFinished() {

    }

}
