/*
 * Shows every member of one group in a vertical list, fetched page by page through the Tencent IM
 * group manager. initView reads groupId from the arguments, sets up the list and its listeners,
 * then asks for the page at sequence 0. Each successful page whose nextSeq is positive calls
 * loadNextPage for the next one, so the requests chain until the server reports no more. Tapping a
 * row's info icon opens that member's zone. Tapping the row itself first checks friendship, then
 * opens either the zone or a one-to-one chat.
 */
package com.syronex.spacechat.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseFragment;
import com.syronex.spacechat.ui.adapter.GroupMemberDetailAdapter;
import com.syronex.spacechat.ui.chat.ChatLayoutActivity;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

//群成员
public class MemberListFragment extends BaseFragment<MemberListPresenter> implements
        UserListContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GroupMemberDetailAdapter adapter;
    /**
     * The adapter starts on this empty list. After the first page, setNewData gives the adapter
     * the result's own list, so later pages are appended to that list and not to this field.
     */
    private List<V2TIMGroupMemberFullInfo> memberList = new ArrayList<>();
    /**
     * Set once in initView; the first request and every loadNextPage call use it.
     */
    private String groupId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_list;
    }

    private void initAdapter() {
        adapter = new GroupMemberDetailAdapter(R.layout.layout_member_item, memberList);
        recyclerView.setAdapter(adapter);
    }

    private void bindAdapterListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the info icon has a case. position indexes the adapter's current data,
                // which holds every page loaded so far.
                switch (view.getId()) {
                    case R.id.iv_info:
                        IntentUtil.startActivity(OtherZoneActivity.class, new Intent()
                                .putExtra("targetUid", adapter.getData().get(position).getUserID()));
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The lookup list holds just this one user, so element 0 of the result is this
                // member's relation and profile.
                String userId = adapter.getData().get(i).getUserID();
                ArrayList<String> uids = new ArrayList<>();
                uids.add(userId);
                V2TIMManager.getFriendshipManager().getFriendsInfo(uids, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                        // With no friend relation the member's zone page opens. Any other relation
                        // opens a C2C chat built from the friend profile: its user ID, its
                        // nickname as the title, and its face URL as the only entry of
                        // "chatImage".
                        if (v2TIMFriendInfoResults.get(0).getRelation() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE) {
                            IntentUtil.startActivity(OtherZoneActivity.class, new Intent().putExtra("targetUid", userId));
                        } else {
                            V2TIMFriendInfo friendInfo = v2TIMFriendInfoResults.get(0).getFriendInfo();
                            ArrayList<String> images = new ArrayList<>();
                            images.add(friendInfo.getUserProfile().getFaceUrl());
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setId(friendInfo.getUserProfile().getUserID());
                            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                            chatInfo.setChatName(friendInfo.getUserProfile().getNickName());
                            Intent chatIntent = new Intent(getActivity(), ChatLayoutActivity.class);
                            chatIntent.putExtra("chatInfo", chatInfo);
                            chatIntent.putExtra("chatImage", images);
                            chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(chatIntent);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        // A failed lookup is only logged, so the tap opens nothing.
                        LogUtil.e("拉取用户资料失败："+i);
                    }
                });

            }
        });
    }

    private void initLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    @Override
    protected void initInjector() {
        mFragmentComponent.inject(this);
    }

    @Override
    protected void initView(View view) {
        // Relies on arguments set by newInstance; without them getArguments() is null and this
        // line throws.
        groupId = getArguments().getString("groupId");
        initLayoutManager();
        initAdapter();
        bindAdapterListeners();
        // Sequence 0 asks for the first page; the filter takes members of every role.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                LogUtil.e("成员列表：" + new Gson().toJson(v2TIMGroupMemberInfoResult.getMemberInfoList()));
                List<V2TIMGroupMemberFullInfo> memberFullInfos = v2TIMGroupMemberInfoResult.getMemberInfoList();
                // The first page goes through setNewData; later pages use
                // addData in loadNextPage.
                adapter.setNewData(memberFullInfos);
                adapter.notifyDataSetChanged();
                // A nextSeq of 0 ends the chain. For example, a group returned in three pages goes
                // seq 0, then loadNextPage(A), then loadNextPage(B), and stops when B's result
                // reports 0.
                long nextSeq = v2TIMGroupMemberInfoResult.getNextSeq();
                if (nextSeq > 0)
                    loadNextPage(nextSeq);
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e("群成员拉取失败：错误码： " + i + "===" + s);
                // A failure on the first page also shows the SDK's message as a toast. Failures on
                // later pages are only logged.
                ToastUtil.show(getActivity(), s);
            }
        });
    }


    /**
     * groupId travels in the arguments, so a fragment the system re-creates keeps it; initView
     * reads it, and every fetch uses it.
     */
    public static MemberListFragment newInstance(String groupId) {
        MemberListFragment fragment = new MemberListFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends one page and recurses while nextSeq is positive. If any page fails, the chain stops
     * and the pages already appended stay on screen.
     */
    private void loadNextPage(long seq) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, seq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                LogUtil.e("成员列表：" + new Gson().toJson(v2TIMGroupMemberInfoResult.getMemberInfoList()));
                List<V2TIMGroupMemberFullInfo> memberFullInfos = v2TIMGroupMemberInfoResult.getMemberInfoList();
                adapter.addData(memberFullInfos);
                adapter.notifyDataSetChanged();
                long nextSeq = v2TIMGroupMemberInfoResult.getNextSeq();
                if (nextSeq > 0)
                    loadNextPage(nextSeq);
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e("群成员拉取失败：错误码： " + i + "===" + s);
            }
        });
    }

}
