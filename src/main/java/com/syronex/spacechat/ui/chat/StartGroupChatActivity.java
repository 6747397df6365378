/*
 * Builds a new group from friends the user selects. initView loads the friend list into a tickable
 * adapter and reads the group type from the intent. The join rule is picked in SelectionsActivity
 * and comes back through onActivityResult. createGroup checks the name and the selection, builds
 * the group profile with its SPCGroupType marker and its member list, and on success opens
 * ChatLayoutActivity for the new group ID and closes this screen.
 */
package com.syronex.spacechat.ui.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.ui.adapter.AdapterViewHolder;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;
import com.syronex.spacechat.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates a group chat: pick friends, name the group, choose how others may join, then open the new
 * group's chat. The "type" extra picks the IM group type (1 = public group).
 */
public class StartGroupChatActivity extends BaseActivity<ChatPresenter> implements ChatContract.View {

    /**
     * The request code that onActivityResult checks to recognise the join-rule picker's answer.
     */
    private static final int REQUEST_JOIN_TYPE = 1;
    /**
     * Index = V2TIMGroupInfo add option: 0 forbid, 1 needs approval, 2 anyone.
     */
    private static final String[] JOIN_TYPES = new String[]{"禁止加群", "需要验证", "自由加入"};

    private RecyclerView recyclerView;
    private EditText editName;
    private TextView tvJoinType;

    private FriendSelectAdapter adapter;
    private List<V2TIMFriendInfo> friendList = new ArrayList<>();
    /**
     * IDs of the ticked friends.
     */
    private Set<String> selectedIds = new HashSet<>();
    /**
     * Passed to groupTypeOf; the intent default of 1 gives a public group.
     */
    private int type;
    /**
     * Starts at needs-approval (1), which is also the entry JOIN_TYPES shows at first.
     */
    private int joinType = V2TIMGroupInfo.V2TIM_GROUP_ADD_AUTH;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_group_chat;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        recyclerView = findViewById(R.id.recyclerView);
        editName = findViewById(R.id.edit_name);
        tvJoinType = findViewById(R.id.tv_join_type);
        type = getIntent().getIntExtra("type", 1);
        tvJoinType.setText(JOIN_TYPES[joinType]);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendSelectAdapter(R.layout.item_select_friend, friendList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A tap ticks the friend, a second tap unticks.
                String userId = adapter.getData().get(position).getUserID();
                // remove returns false when the ID was not ticked, so one set call both tests and
                // unticks. For example, a first tap adds "u1" and a second tap takes it out again.
                if (!selectedIds.remove(userId)) {
                    selectedIds.add(userId);
                }
                // The data position is shifted by the header count, so the right row is redrawn.
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> AppManager.getAppManager().finishActivity());
        findViewById(R.id.ll_join_type).setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectionsActivity.class);
            intent.putExtra("title", "加群方式");
            // The picker is given the same labels, so the index it returns is an add option.
            intent.putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(JOIN_TYPES)));
            intent.putExtra("default_select", joinType);
            startActivityForResult(intent, REQUEST_JOIN_TYPE);
        });
        findViewById(R.id.tv_sure).setOnClickListener(v -> createGroup());
        loadFriends();
    }

    private void loadFriends() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                adapter.setNewData(v2TIMFriendInfos);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e("拉取好友列表失败：" + code + "====" + desc);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_JOIN_TYPE && resultCode == RESULT_OK && data != null) {
            // A result without "select" keeps the current rule.
            joinType = data.getIntExtra("select", joinType);
            tvJoinType.setText(JOIN_TYPES[joinType]);
        }
    }

    private void createGroup() {
        String groupName = editName.getText().toString().trim();
        // A name made only of spaces is rejected, because it is trimmed first.
        if (StringUtil.isEmpty(groupName)) {
            ToastUtil.show(this, "请输入群名称");
            return;
        }
        // At least one friend must be ticked; only ticked friends go into memberList.
        if (selectedIds.isEmpty()) {
            ToastUtil.show(this, "请选择群成员");
            return;
        }
        V2TIMGroupInfo groupInfo = new V2TIMGroupInfo();
        groupInfo.setGroupType(groupTypeOf(type));
        groupInfo.setGroupName(groupName);
        groupInfo.setGroupAddOpt(joinType);
        // Every group carries SPCGroupType: GroupActivity reads it for each joined group and drops
        // the "Beacon" ones. A group made here is an ordinary group.
        Map<String, byte[]> customInfo = new HashMap<>();
        customInfo.put("SPCGroupType", "Group".getBytes(StandardCharsets.UTF_8));
        groupInfo.setCustomInfo(customInfo);
        List<V2TIMCreateGroupMemberInfo> memberList = new ArrayList<>();
        // HashSet iteration has no fixed order, so the members are sent in any order.
        for (String userId : selectedIds) {
            V2TIMCreateGroupMemberInfo memberInfo = new V2TIMCreateGroupMemberInfo();
            memberInfo.setUserID(userId);
            memberList.add(memberInfo);
        }
        V2TIMManager.getGroupManager().createGroup(groupInfo, memberList, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String groupId) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                chatInfo.setId(groupId);
                chatInfo.setChatName(groupName);
                Intent intent = new Intent(StartGroupChatActivity.this, ChatLayoutActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                // A new group has no face yet.
                intent.putExtra("chatImage", new ArrayList<String>());
                // The new-task flag is added before the chat is started, and this screen finishes
                // so that back from the chat does not return to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.show(StartGroupChatActivity.this, "创建群聊失败：" + desc);
            }
        });
    }

    /**
     * The "type" extra as an IM group type: 0 private (Work), 2 chat room (Meeting), else public.
     */
    private static String groupTypeOf(int type) {
        switch (type) {
            case 0:
                return V2TIMManager.GROUP_TYPE_WORK;
            case 2:
                return V2TIMManager.GROUP_TYPE_MEETING;
            default:
                return V2TIMManager.GROUP_TYPE_PUBLIC;
        }
    }

    /**
     * Friend rows with a tick that follows selectedIds.
     */
    private class FriendSelectAdapter extends BaseQuickAdapter<V2TIMFriendInfo, AdapterViewHolder> {

        FriendSelectAdapter(int layoutResId, @Nullable List<V2TIMFriendInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull AdapterViewHolder helper, V2TIMFriendInfo item) {
            ImageView checkView = helper.getView(R.id.iv_check);
            // The tick is read from selectedIds on every bind, so notifyItemChanged after a tap is
            // enough to update it.
            checkView.setImageResource(selectedIds.contains(item.getUserID())
                    ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            helper.loadImage(R.id.iv_user, item.getUserProfile().getFaceUrl());
            String nickName = item.getUserProfile().getNickName();
            // A friend without a nickname is shown by user ID.
            helper.setText(R.id.tv_name, StringUtil.isNotEmpty(nickName) ? nickName : item.getUserID());
        }

        @Override
        protected AdapterViewHolder createBaseViewHolder(View view) {
            return new AdapterViewHolder(view);
        }
    }
}
