/*
 * Shows one user's posts, chosen by the uid in the fragment's arguments, as a paged list with
 * pull-to-refresh and load-more, and lets the viewer like, comment on, open, ignore, report or
 * delete them. Requests go out through mPresenter, and the results come back through the View
 * callbacks: showTimeLine, onDeleteSuccess, onLikeAdded and onUserIgnored. Those callbacks read
 * state that the click handlers store before each request, namely clickedPosition, the selected
 * ids, loadMode and pendingDelete. loadMode decides whether a page replaces the list or is
 * appended to it. New comments arrive as EventBus MessageEvents that carry this fragment's tag,
 * and the fragment registers for them in initView and unregisters in onDestroy.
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
import com.google.gson.Gson;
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
import com.syronex.spacechat.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherBeaconTimeLineFragment extends BaseFragment<OtherBeaconTimeLinePresenter> implements OtherBeaconTimeLineContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Views of the detail dialog that setupDetailDialog hides: view1 always, and view2 only on the
     * viewer's own post.
     */
    private View view1;
    private View view2;

    private TimeLineAdapter adapter;
    private String uid;
    private String currentUserId;
    /**
     * selectedId, selectedUid and selectedBid are copied from the tapped item on every child
     * click, before the click is dispatched; the dialogs and submitComplaint read them later.
     */
    private int selectedId;
    private String selectedUid;
    private String selectedBid;

    private List<TimeLine.ContentBean> dataList = new ArrayList<>();
    /**
     * Zero-based. Reset to 0 on refresh and on onUserIgnored, and raised by one per load-more.
     */
    private int pageIndex = 0;
    /**
     * Items requested per page; load-more asks for pageIndex with this size.
     */
    private int pageSize = 10;
    private TextView tvDismissDetail;
    private TextView tvNoLook;
    private TextView tvReport;
    private TextView tvCancel;
    private BottomDialog detailDialog;
    private BottomDialog complainDialog;
    /**
     * Either "refresh" or "loading"; showTimeLine only tests for "refresh", and any other value
     * makes it append.
     */
    private String loadMode = "refresh";
    /**
     * Adapter index of the post last tapped on its menu or like; onDeleteSuccess and onLikeAdded
     * act on the item at this index when the reply arrives.
     */
    private int clickedPosition = 0;
    /**
     * True makes the next onDeleteSuccess remove the whole post, and false makes it remove the
     * viewer's like.
     */
    private boolean pendingDelete = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time_line_friends;
    }


    @Override
    protected void initInjector() {
        mFragmentComponent.inject(this);
    }

    @Override
    protected void initView(View view) {
        // Registering before the first load means a comment event can reach onMessageEvent as soon
        // as the list exists.
        EventBus.getDefault().register(this);
        initListViews();
        initAdapter();
        initItemListener();
        // Prefixing "" turns whatever getParam returns into a String, which the equals checks
        // against post and like uids need.
        currentUserId = "" + SpUtils.getParam(getActivity(), "userId", "");
        // uid comes from the arguments newInstance sets. This requests the first page.
        uid = getArguments().getString("uid");
        mPresenter.loadTimeLine(uid, pageIndex, pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events typed with this fragment's tag are handled; showTimeLine puts that tag on
        // each item as its targetActivity, and it goes to CommentActivity as the "target" extra.
        switch (event.getType()) {
            case "OtherBeaconTimeLineFragment":
                // The event value is the new remark as JSON, and getmValue gives the index into
                // this adapter's data of the post it belongs to.
                TimeLine.ContentBean.RemarkListBean remarkListBean = ParseJsonUtil.parseJsonToClass(event.getValue(), TimeLine.ContentBean.RemarkListBean.class);
                int position = event.getmValue();
                List<TimeLine.ContentBean.RemarkListBean> remarkList = adapter.getData().get(position).getRemarkList();
                // The parsed remark's seven fields are copied into a fresh bean, which is then
                // inserted.
                TimeLine.ContentBean.RemarkListBean bean = new TimeLine.ContentBean.RemarkListBean();
                bean.setBid(remarkListBean.getBid());
                bean.setContent(remarkListBean.getContent());
                bean.setId(remarkListBean.getId());
                bean.setNickname(remarkListBean.getNickname());
                bean.setReplyNickname(remarkListBean.getReplyNickname());
                bean.setReplyUid(remarkListBean.getReplyUid());
                bean.setUid(remarkListBean.getUid());
                // Index 0 puts the newest comment first, and notifyItemChanged redraws only that
                // post's row.
                remarkList.add(0, bean);
                adapter.notifyItemChanged(position);
                break;
            default:

                break;
        }

    }

    private void initListViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 添加下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        // 下拉时刷新的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_01, R.color.refresh_02, R.color.refresh_01, R.color.refresh_02);
    }

    private void initAdapter() {
        adapter = new TimeLineAdapter(dataList);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, and the
        // custom view shows the loading footer.
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        loadMode = "refresh";
        pageIndex = 0;
        // Posting defers the request to the main thread's queue, so it runs after the refresh
        // callback has returned.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadTimeLine(uid, pageIndex, pageSize);
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        loadMode = "loading";
        // The page number rises before the request: after the first page (0), the first load-more
        // asks for page 1 and the next for page 2.
        pageIndex += 1;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadTimeLine(uid, pageIndex, pageSize);
            }
        });
    }

    private void initItemListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // All three selections are taken from the tapped item before the switch, so a
                // dialog opened from the menu acts on this post.
                selectedUid = adapter.getData().get(position).getUid();
                selectedId = adapter.getData().get(position).getId();
                selectedBid = adapter.getData().get(position).getBid();
                switch (view.getId()) {
                    case R.id.iv_menu:
                        clickedPosition = position;
                        showDetailDialog();
                        break;
                    case R.id.iv_like:
                        clickedPosition = position;
                        List<TimeLine.ContentBean.ThumbsupUsersBean> thumbsupUsers = adapter.getData().get(position).getThumbsupUsers();
                        // The JSON text check only filters; the loop then compares each uid
                        // exactly, and if none matches, control falls through to adding a like.
                        if (new Gson().toJson(thumbsupUsers).contains(currentUserId)) {
                            for (int i = 0; i < thumbsupUsers.size(); i++) {
                                if (thumbsupUsers.get(i).getUid().equals(currentUserId)) {
                                    // Removes the user's own like by its id. pendingDelete is
                                    // cleared (a failed delete leaves it set), so onDeleteSuccess
                                    // takes the like branch.
                                    pendingDelete = false;
                                    mPresenter.deleteTimeLine(thumbsupUsers.get(i).getId(), 3);
                                    return;
                                }
                            }
                        }
                        // No like from this user yet, so one is added. onLikeAdded then puts
                        // the user at the front of the likes.
                        mPresenter.likeTimeLine(selectedId, null);
                        break;
                    case R.id.iv_comment:
                        String nickName = adapter.getData().get(position).getNickname();
                        String content = adapter.getData().get(position).getContent();
                        int mId = adapter.getData().get(position).getId();
                        String bid = adapter.getData().get(position).getBid();
                        String targetActivity = adapter.getData().get(position).getTargetActivity();
                        // target carries the tag that onMessageEvent matches, and position is this
                        // post's index in the adapter.
                        IntentUtil.startActivity(CommentActivity.class, new Intent().putExtra("nickName", nickName)
                                .putExtra("content", content)
                                .putExtra("bid", bid)
                                .putExtra("mid", mId)
                                .putExtra("position", position)
                                .putExtra("target", targetActivity));
                        break;
                    case R.id.iv_user:
                        // Tapping one's own avatar opens MyZoneActivity instead of the other-user
                        // zone.
                        if (!currentUserId.equals(selectedUid)) {
                            IntentUtil.startActivity(OtherZoneActivity.class, new Intent().putExtra("targetUid", selectedUid));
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

    @Override
    public void showTimeLine(List<TimeLine.ContentBean> timeLine) {
        // An empty or null page ends a refresh by stopping the spinner, while on load-more it
        // calls loadMoreEnd so the adapter stops asking for further pages.
        if (timeLine == null || timeLine.size() == 0) {
            if ("refresh".equals(loadMode)) {
                adapter.setNewData(dataList);
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                adapter.loadMoreEnd();

            }
        } else {
            if ("refresh".equals(loadMode)) {
                for (TimeLine.ContentBean bean : timeLine
                ) {
                    // The item type is the image count, so a post with three URLs gets type 3.
                    int size = bean.getImageUrls().size();
                    bean.setItemType(size);
                    // The tag goes on each item so a comment written on it comes back through
                    // onMessageEvent here.
                    bean.setTargetActivity("OtherBeaconTimeLineFragment");
                }
                adapter.setNewData(timeLine);
                adapter.notifyDataSetChanged();
                // The spinner is stopped only on refresh, because load-more uses the adapter's
                // footer instead.
                swipeRefreshLayout.setRefreshing(false);
            } else {
                for (TimeLine.ContentBean bean : timeLine
                ) {
                    int size = bean.getImageUrls().size();
                    bean.setItemType(size);
                    // Appended items get the same tag, so a comment on them comes back here.
                    bean.setTargetActivity("OtherBeaconTimeLineFragment");
                }
                adapter.addData(timeLine);
                adapter.notifyDataSetChanged();
                // loadMoreComplete lets the adapter request the next page when the end is reached
                // again.
                adapter.loadMoreComplete();
            }
        }
    }

    private void showDetailDialog() {
        // A fresh dialog is built on each menu tap, and setupDetailDialog fills in its view; it
        // dims the screen by half and closes on an outside touch.
        detailDialog = BottomDialog.create(getActivity().getSupportFragmentManager())
                .setViewListener(this::setupDetailDialog)
                .setLayoutRes(R.layout.layout_detail_dialog)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("BottomDialog");
        detailDialog.show();
    }

    private void showComplainDialog() {
        complainDialog = BottomDialog.create(getActivity().getSupportFragmentManager())
                .setViewListener(view -> {
                    // Each of the six rows submits its own text as the complaint reason.
                    TextView tv01 = view.findViewById(R.id.tv_01);
                    TextView tv02 = view.findViewById(R.id.tv_02);
                    TextView tv03 = view.findViewById(R.id.tv_03);
                    TextView tv04 = view.findViewById(R.id.tv_04);
                    TextView tv05 = view.findViewById(R.id.tv_05);
                    TextView tv06 = view.findViewById(R.id.tv_06);
                    tv01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitComplaint(tv01.getText().toString());
                        }
                    });
                    tv02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitComplaint(tv02.getText().toString());
                        }
                    });
                    tv03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitComplaint(tv03.getText().toString());
                        }
                    });
                    tv04.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitComplaint(tv04.getText().toString());
                        }
                    });
                    tv05.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitComplaint(tv05.getText().toString());
                        }
                    });
                    tv06.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitComplaint(tv06.getText().toString());
                        }
                    });
                })
                .setLayoutRes(R.layout.layout_detail_comlain_dialog)
                .setDimAmount(0.5f)
                .setCancelOutside(true)
                .setTag("complainDialog");
        complainDialog.show();
    }

    private void setupDetailDialog(View view) {
        tvDismissDetail = view.findViewById(R.id.tv_dismiss_detail);
        tvNoLook = view.findViewById(R.id.tv_no_look);
        tvReport = view.findViewById(R.id.tv_jubao);
        tvCancel = view.findViewById(R.id.tv_cancel);
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        // view1 and the dismiss option are hidden on every post.
        view1.setVisibility(View.GONE);
        tvDismissDetail.setVisibility(View.GONE);
        // On the viewer's own post, the ignore option goes away and the report option is
        // relabelled as delete.
        if (currentUserId.equals(selectedUid)) {
            view2.setVisibility(View.GONE);
            tvNoLook.setVisibility(View.GONE);
            tvReport.setText("删除");
        }
        tvNoLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this succeeds, onUserIgnored reloads from page 0.
                mPresenter.ignoreUser(selectedUid);
                detailDialog.dismiss();
            }
        });
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same check as above decides the action: on one's own post it deletes with
                // type 1 and sets pendingDelete, so onDeleteSuccess removes the post at
                // clickedPosition; on anyone else's it opens the complaint dialog.
                if (currentUserId.equals(selectedUid)) {
                    pendingDelete = true;
                    mPresenter.deleteTimeLine(selectedId, 1);
                    detailDialog.dismiss();
                } else {
                    showComplainDialog();
                    detailDialog.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });
    }

    /**
     * uid has no other setter, so instances must come from here. It is the user whose timeline
     * loads, and it travels in the arguments, so a fragment the system re-creates keeps it.
     */
    public static OtherBeaconTimeLineFragment newInstance(String uid) {
        OtherBeaconTimeLineFragment fragment = new OtherBeaconTimeLineFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefreshComplete() {

    }

    /**
     * Reloads from the first page after ignoreUser completes.
     */
    @Override
    public void onUserIgnored() {
        loadMode = "refresh";
        pageIndex = 0;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadTimeLine(uid, pageIndex, pageSize);
            }
        });
    }

    @Override
    public void onDeleteSuccess() {
        // A post delete removes the row at clickedPosition and resets the flag, so the next
        // success falls back to the like branch.
        if (pendingDelete) {
            adapter.getData().remove(clickedPosition);
            adapter.notifyDataSetChanged();
            pendingDelete = false;
        } else {
            // For a like removal, only the first like whose uid is the viewer's is taken out; if
            // the likes are [other, viewer], index 1 goes and [other] remains.
            List<TimeLine.ContentBean.ThumbsupUsersBean> thumbsupUsers = adapter.getData().get(clickedPosition).getThumbsupUsers();
            for (int i = 0; i < thumbsupUsers.size(); i++) {
                if (currentUserId.equals(thumbsupUsers.get(i).getUid())) {
                    thumbsupUsers.remove(i);
                    break;
                }
            }
            adapter.notifyItemChanged(clickedPosition);
        }
    }

    @Override
    public void onComplainSuccess() {

    }

    /**
     * 品味成功
     */
    @Override
    public void onLikeAdded(TimeLine.ContentBean.ThumbsupUsersBean bean) {
        // Inserts the current user's like at index 0: the record the server made, whose id a
        // second tap sends to take the like back.
        List<TimeLine.ContentBean.ThumbsupUsersBean> thumbsupUsers = adapter.getData().get(clickedPosition).getThumbsupUsers();
        thumbsupUsers.add(0, bean);
        adapter.notifyItemChanged(clickedPosition);
    }

    private void submitComplaint(String complain) {
        // The complaint sends the selected post's id and bid and its owner's uid, along with the
        // chosen reason.
        mPresenter.complainTimeLine(selectedId, selectedBid, complain, selectedUid);
        complainDialog.dismiss();
    }
}
