/*
 * Runs one conversation screen on top of the IM SDK. initView works out from the passed ChatInfo
 * whether the chat is a group, sets up a bottom-anchored message list, registers a receive
 * listener that onDestroy removes, and loads recent history. Sent and received texts are added to
 * the same adapter. For groups, onResume fetches the group profile again; this fills in the owner,
 * the receive option and the beacon flag that showGroupMenu reads, and for a beacon it asks the
 * presenter, whose answer comes back through showBeaconInfo. The menu is built again on every tap
 * from that state, so it shows whatever has loaded by then.
 */
package com.syronex.spacechat.ui.chat;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.GroupBeaconInfo;
import com.syronex.spacechat.model.GroupInfo;
import com.syronex.spacechat.ui.adapter.AdapterViewHolder;
import com.syronex.spacechat.ui.user.ClaimBeaconActivity;
import com.syronex.spacechat.ui.user.GroupZoneActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.GlideUtil;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.ParseJsonUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;
import com.syronex.spacechat.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat screen for one conversation (C2C or group/beacon), given by the "chatInfo" extra, with the
 * chat's avatar from "chatImage". Shows the latest text messages and sends new ones. A group gets a
 * menu: mute, group info, group space, quit or (owner) disband; a beacon's group offers claiming the
 * beacon while it has no owner, and leaving it.
 */
public class ChatLayoutActivity extends BaseActivity<ChatLayoutPresenter> implements ChatLayoutContract.View {

    /**
     * Messages fetched when the screen opens.
     */
    private static final int MESSAGE_COUNT = 20;
    /**
     * Compared with the decoded SPCGroupType bytes of the group's custom info; a group marked
     * "Group", or one with no such field, is not treated as a beacon.
     */
    private static final String BEACON = "Beacon";

    private RecyclerView recyclerView;
    private EditText editMessage;
    private TextView tvName;
    private ImageView ivUser;
    private ImageView ivMenu;

    /**
     * The group's id, for getGroupsInfo; QuitGroupCallback deletes the conversation of its first id.
     */
    List<String> groupIdList = new ArrayList<>();
    /**
     * The user's receive option for this group: 0 receive, 2 receive without notifying. The toggle
     * callbacks flip it once the SDK confirms.
     */
    int receiveOption;

    private ChatInfo chatInfo;
    private boolean isGroup;
    private String userId;
    private MessageAdapter adapter;
    /**
     * The adapter's backing list: history replaces its contents, while sent and received texts are
     * added to the end.
     */
    private List<V2TIMMessage> messageList = new ArrayList<>();
    /**
     * Gson of the group's V2TIMGroupInfoResult, handed to UpdateGroupInfoActivity.
     */
    private String groupJson;
    /**
     * Null until loadGroupInfo succeeds; showGroupMenu compares it with userId to choose between
     * disband and quit.
     */
    private String groupOwner;
    /**
     * False until the group profile loads, so a menu opened before that shows the ordinary group
     * entries.
     */
    private boolean isBeacon;
    /**
     * Set by showBeaconInfo; until then the beacon entries stay out of the menu.
     */
    private GroupBeaconInfo beaconInfo;
    /**
     * Adds a text that arrives for this chat while the screen is open, as a sent one is added.
     */
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // A group message is matched on its group ID, a one-to-one message on its sender's
            // user ID, so texts from other chats are ignored.
            String chatId = isGroup ? msg.getGroupID() : msg.getUserID();
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && chatInfo.getId().equals(chatId)) {
                adapter.addData(Collections.singletonList(msg));
                scrollToLast();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_layout;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        recyclerView = findViewById(R.id.recyclerView);
        editMessage = findViewById(R.id.edit_message);
        tvName = findViewById(R.id.tv_name);
        ivUser = findViewById(R.id.iv_user);
        ivMenu = findViewById(R.id.iv_menu);
        // Concatenating with "" turns whatever SpUtils returns into a String; with no stored ID it
        // is the empty default.
        userId = "" + SpUtils.getParam(this, "userId", "");
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        // This flag decides which history call, which send call and which message ID field are
        // used everywhere below.
        isGroup = chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
        tvName.setText(chatInfo.getChatName());
        // Only the first entry is used as the avatar; a null list, an empty list or a null first
        // entry leaves the image as it is.
        List<?> chatImage = (List<?>) getIntent().getSerializableExtra("chatImage");
        if (chatImage != null && chatImage.size() > 0 && chatImage.get(0) != null) {
            GlideUtil.setUserCircularImage(this, ivUser, chatImage.get(0).toString());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Rows fill up from the bottom, so a short history sits just above the input box, the way
        // a chat is usually read.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(R.layout.item_chat_message, messageList);
        recyclerView.setAdapter(adapter);
        if (isGroup) {
            // Only a group gets an ID in groupIdList, and loadGroupInfo sends exactly this list to
            // getGroupsInfo.
            groupIdList.add(chatInfo.getId());
            ivMenu.setVisibility(View.VISIBLE);
        } else {
            ivMenu.setVisibility(View.GONE);
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> AppManager.getAppManager().finishActivity());
        findViewById(R.id.tv_send).setOnClickListener(v -> sendMessage());
        ivMenu.setOnClickListener(v -> showGroupMenu());
        // Registered before history loads, so a text that arrives during the fetch is still added;
        // onDestroy removes the same instance.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops SDK callbacks from reaching an adapter that belongs to a
        // finished screen.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        super.onDestroy();
    }

    /**
     * A group's info is fetched on every return, so a name or notice edited in UpdateGroupInfoActivity
     * and a beacon claimed in ClaimBeaconActivity show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isGroup) {
            loadGroupInfo();
        }
    }

    /**
     * The latest messages, shown oldest first; only text messages are listed.
     */
    private void loadMessages() {
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                List<V2TIMMessage> textMessages = new ArrayList<>();
                // The count limits the fetched messages, not the rows shown. For example, if 20
                // are fetched and 5 are images, only 15 rows appear.
                for (V2TIMMessage message : v2TIMMessages) {
                    if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                        textMessages.add(message);
                    }
                }
                // The SDK gives the newest first.
                Collections.reverse(textMessages);
                // setNewData replaces whatever is in the list, so any text added before history
                // arrived is dropped.
                adapter.setNewData(textMessages);
                scrollToLast();
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e("拉取消息失败：" + code + "====" + desc);
            }
        };
        if (isGroup) {
            // Passing a null last message starts the page at the newest message.
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), MESSAGE_COUNT, null, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), MESSAGE_COUNT, null, callback);
        }
    }

    private void sendMessage() {
        // The text is trimmed first, so a message made only of spaces is never sent.
        String text = editMessage.getText().toString().trim();
        if (StringUtil.isEmpty(text)) {
            return;
        }
        V2TIMValueCallback<V2TIMMessage> callback = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                // The box is cleared only once the message is sent, so a failed text can be resent.
                editMessage.setText("");
                adapter.addData(Collections.singletonList(message));
                scrollToLast();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.show(ChatLayoutActivity.this, "发送失败：" + desc);
            }
        };
        if (isGroup) {
            // Priority 0 is the SDK's default priority.
            V2TIMManager.getInstance().sendGroupTextMessage(text, chatInfo.getId(), 0, callback);
        } else {
            V2TIMManager.getInstance().sendC2CTextMessage(text, chatInfo.getId(), callback);
        }
    }

    private void scrollToLast() {
        // The guard avoids scrolling to position -1 when the list is empty.
        if (adapter.getData().size() > 0) {
            recyclerView.scrollToPosition(adapter.getData().size() - 1);
        }
    }

    /**
     * Reads the owner, the receive option and SPCGroupType; a beacon's group then asks the server for
     * its beacon.
     */
    private void loadGroupInfo() {
        V2TIMManager.getGroupManager().getGroupsInfo(groupIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> result) {
                // Only this group's id is in the list, so index 0 is this group. A group that no
                // longer exists (result code not 0) leaves the menu as it was.
                if (result.size() == 0 || result.get(0).getResultCode() != 0) {
                    return;
                }
                // The SDK result goes through Gson into the GroupInfo model to read its fields,
                // and the same JSON is kept for the group info entry.
                groupJson = new Gson().toJson(result.get(0));
                GroupInfo groupInfo = ParseJsonUtil.parseJsonToClass(groupJson, GroupInfo.class);
                GroupInfo.TimGroupDetailInfoResultBean detail = groupInfo.getTimGroupDetailInfoResult();
                groupOwner = detail.getGroupOwner();
                // receiveOption is refreshed from the server on every resume, which overwrites any
                // value the toggle callbacks set before.
                receiveOption = detail.getRecvOpt();
                if (StringUtil.isNotEmpty(detail.getGroupName())) {
                    tvName.setText(detail.getGroupName());
                }
                if (StringUtil.isNotEmpty(detail.getGroupFaceUrl())) {
                    GlideUtil.setUserCircularImage(ChatLayoutActivity.this, ivUser, detail.getGroupFaceUrl());
                }
                isBeacon = detail.getCustom() != null && detail.getCustom().getSPCGroupType() != null
                        && BEACON.equals(new String(detail.getCustom().getSPCGroupType()));
                if (isBeacon) {
                    // The answer arrives in showBeaconInfo.
                    mPresenter.fetchBeaconInfo(chatInfo.getId());
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e("拉取群资料失败：错误码：" + code + "====" + desc);
            }
        });
    }

    private void showGroupMenu() {
        // items and actions are filled in the same order, so the tapped index picks its matching
        // action. For example, for the owner of an ordinary group the list is mute, info, space,
        // disband, and index 3 runs dismissGroup.
        List<String> items = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        // The label shows the action the tap will take: while messages are received normally it
        // offers muting, otherwise it offers unmuting.
        items.add(receiveOption == V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_MESSAGE ? "消息免打扰" : "取消消息免打扰");
        actions.add(this::toggleReceiveOption);
        if (isBeacon) {
            // Until showBeaconInfo has run, a beacon's menu holds only the mute entry.
            if (beaconInfo != null) {
                // A beacon without an owner can be claimed.
                if (StringUtil.isEmpty(beaconInfo.getOwnerId())) {
                    items.add("认领信标");
                    actions.add(() -> IntentUtil.startActivity(ClaimBeaconActivity.class,
                            new Intent().putExtra("bid", beaconInfo.getBid())));
                }
                items.add("退出信标");
                actions.add(() -> mPresenter.exitBeacon(beaconInfo.getBid()));
            }
        } else {
            items.add("群资料");
            actions.add(() -> {
                // A tap before the profile has loaded does nothing, because groupJson is still
                // null.
                if (groupJson != null) {
                    IntentUtil.startActivity(UpdateGroupInfoActivity.class, new Intent().putExtra("json", groupJson));
                }
            });
            items.add("群空间");
            actions.add(() -> IntentUtil.startActivity(GroupZoneActivity.class,
                    new Intent().putExtra("groupId", chatInfo.getId())));
            // The owner cannot quit a group, only disband it.
            if (userId.equals(groupOwner)) {
                items.add("解散群聊");
                actions.add(() -> V2TIMManager.getInstance().dismissGroup(chatInfo.getId(), new DisbandGroupCallback(this)));
            } else {
                items.add("退出群聊");
                actions.add(() -> V2TIMManager.getInstance().quitGroup(chatInfo.getId(), new QuitGroupCallback(this)));
            }
        }
        new AlertDialog.Builder(this)
                .setItems(items.toArray(new String[0]), (dialog, which) -> actions.get(which).run())
                .show();
    }

    /**
     * Switches between receiving with notification (0) and without (2).
     */
    private void toggleReceiveOption() {
        // Any option other than 0 switches to 0, and 0 switches to 2; for example 2 gives 0 and 0
        // gives 2.
        int option = receiveOption == V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_MESSAGE
                ? V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_NOT_NOTIFY_MESSAGE : V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_MESSAGE;
        V2TIMManager.getGroupManager().setReceiveMessageOpt(chatInfo.getId(), option, new ToggleGroupOptionCallback(this));
    }

    @Override
    public void onExitBeaconSuccess() {
        // The user has left the beacon, so its conversation goes and its chat closes, as QuitGroupCallback does.
        ConversationManagerKit.getInstance().deleteConversation(chatInfo.getId(), true);
        GroupChatManagerKit.getInstance().onGroupForceExit();
        finish();
    }

    @Override
    public void showBeaconInfo(GroupBeaconInfo beaconInfo) {
        // The value is only stored here; the beacon entries appear the next time the menu is
        // opened.
        this.beaconInfo = beaconInfo;
    }

    /**
     * Text message rows: the user's own on the right, others' on the left with the sender's name in a
     * group.
     */
    private class MessageAdapter extends BaseQuickAdapter<V2TIMMessage, AdapterViewHolder> {

        MessageAdapter(int layoutResId, @Nullable List<V2TIMMessage> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull AdapterViewHolder helper, V2TIMMessage item) {
            boolean self = item.isSelf();
            ((LinearLayout) helper.getConvertView()).setGravity(self ? Gravity.END : Gravity.START);
            // Each avatar is shown on one side only: the left one for others and the right one for
            // the user.
            helper.setGone(R.id.iv_left, !self);
            helper.setGone(R.id.iv_right, self);
            helper.loadImage(self ? R.id.iv_right : R.id.iv_left, item.getFaceUrl());
            // The sender name appears only in groups and only on others' messages; in a one-to-one
            // chat it is always hidden.
            helper.setGone(R.id.tv_name, isGroup && !self);
            // When the nickname is empty, the sender's user ID is shown instead.
            helper.setText(R.id.tv_name, StringUtil.isNotEmpty(item.getNickName()) ? item.getNickName() : item.getSender());
            helper.setText(R.id.tv_content, item.getTextElem().getText());
        }

        @Override
        protected AdapterViewHolder createBaseViewHolder(View view) {
            return new AdapterViewHolder(view);
        }
    }
}
