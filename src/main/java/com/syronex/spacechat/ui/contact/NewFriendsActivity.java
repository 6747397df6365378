/*
 * Lists pending friend applications from the IM SDK and lets the user accept or refuse each one.
 * initView sets up the layout manager, adapter and click handlers before it requests the list, so
 * the SDK callback always has an adapter to fill. Accepting adds the applicant as a friend and
 * sends them a fixed greeting. Either answer removes the application from the list once the SDK
 * reports success. finish posts an "updateTips" MessageEvent, on which ContactActivity reloads its
 * unread badge.
 */
package com.syronex.spacechat.ui.contact;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.MessageEvent;
import com.syronex.spacechat.ui.adapter.FriendApplicationAdapter;
import com.syronex.spacechat.ui.user.OtherZoneActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.CustomLoadMoreView;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.SystemUtil;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewFriendsActivity extends BaseActivity<NewFriendsPresenter> implements NewFriendsContract.View {

    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Starts out backed by the empty applications list; setNewData in initView replaces its data
     * with the SDK's list.
     */
    private FriendApplicationAdapter adapter;
    private List<V2TIMFriendApplication> applications = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friends;
    }

    @Override
    public void onFriendRequestSent() {

    }

    @Override
    public void finish() {
        super.finish();
        // The event is posted on every finish call, whether or not any application was answered.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setType("updateTips");
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        setupLayoutManager();
        setupAdapter();
        initListener();
        // On failure the list stays empty and only a log is written.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
                adapter.setNewData(v2TIMFriendApplicationResult.getFriendApplicationList());
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e("获取好友申请失败：code=" + code + "===" + desc);
            }
        });

    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens the applicant's profile by their user ID.
                IntentUtil.startActivity(OtherZoneActivity.class, new Intent().putExtra("targetUid", NewFriendsActivity.this.adapter.getData().get(position).getUserID()));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_add:
                        // The request is taken here, as position may point at another row once an
                        // earlier reply has removed one.
                        V2TIMFriendApplication accepted = NewFriendsActivity.this.adapter.getData().get(position);
                        // V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD accepts the application and adds the
                        // applicant as a friend in one step.
                        V2TIMManager.getFriendshipManager().acceptFriendApplication(accepted, V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                            @Override
                            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                                LogUtil.e("同意好友请求成功");
                                // The greeting goes to the accepted applicant.
                                String targetUid = accepted.getUserID();
                                // The greeting's result is ignored; the row is removed whether or
                                // not the message is delivered.
                                V2TIMManager.getInstance().sendC2CTextMessage("我已添加你为好友,现在可以开始聊天了", targetUid, new V2TIMValueCallback<V2TIMMessage>() {
                                    @Override
                                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                                    }

                                    @Override
                                    public void onError(int i, String s) {
                                    }
                                });
                                // Removing by object rather than by position stays correct even if
                                // the rows shifted while the request was pending.
                                NewFriendsActivity.this.adapter.getData().remove(accepted);
                                NewFriendsActivity.this.adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(int i, String s) {
                                // On failure the application stays in the list.
                                LogUtil.e("同意好友请求失败： i====" + s);

                            }
                        });

                        break;
                    case R.id.iv_del:
                        // As with accepting, the application is captured before the asynchronous
                        // call, not looked up again by position afterwards.
                        V2TIMFriendApplication refused = NewFriendsActivity.this.adapter.getData().get(position);
                        V2TIMManager.getFriendshipManager().refuseFriendApplication(refused, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                            @Override
                            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                                LogUtil.e("拒绝好友请求成功");
                                NewFriendsActivity.this.adapter.getData().remove(refused);
                                NewFriendsActivity.this.adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(int i, String s) {
                                LogUtil.e("拒绝好友请求失败： i====" + s);

                            }
                        });
                        break;
                }
            }
        });


    }


    private void setupLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The adapter starts with the applications list; setHeaderAndEmpty(true) lets it show any
     * header alongside its empty view.
     */
    private void setupAdapter() {
        adapter = new FriendApplicationAdapter(R.layout.layout_add_contact_item, applications);
        CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Back hands closing to AppManager; the add-contact button opens AddContactActivity.
     */
    @OnClick({R.id.iv_back, R.id.tv_add_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_add_contact:
                IntentUtil.startActivity(AddContactActivity.class);
                break;
        }
    }
}
