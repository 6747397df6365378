// Stand-in for TUIKit com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout: the current user's conversations from the shared in-memory store.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

import stub.store.Conversation;
import stub.store.Group;
import stub.store.Store;
import stub.store.User;

public class ConversationLayout extends FrameLayout {
    private final ConversationListLayout conversationList;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the conversation list is added in this stub, unlike TUIKit's ConversationLayout,
        // which also holds a title bar above the list.
        conversationList = new ConversationListLayout(context);
        addView(conversationList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Loads the logged-in user's conversations (pinned first, then the most recent) and keeps them current. */
    public void initDefault() {
        ConversationManagerKit.getInstance().register(this);
        refresh();
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /** Pins the conversation, or unpins it if pinned. */
    public void setConversationTop(int index, ConversationInfo conversation) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) return;
        Store.get().setConversationPinned(self, conversation.getConversationId(), !conversation.isTop());
        refresh();
    }

    /** Removes the conversation from the user's list (its messages stay). */
    public void deleteConversation(int index, ConversationInfo conversation) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) return;
        Store.get().deleteConversation(self, conversation.getConversationId());
        refresh();
    }

    /** Reloads the rows from the store. */
    void refresh() {
        String self = V2TIMManager.getInstance().getLoginUser();
        List<ConversationInfo> rows = new ArrayList<>();
        if (self != null) {
            Store store = Store.get();
            synchronized (store) {
                for (Conversation conversation : store.conversations(self)) {
                    rows.add(infoOf(store, conversation));
                }
            }
        }
        conversationList.setItems(rows);
    }

    private static ConversationInfo infoOf(Store store, Conversation conversation) {
        ConversationInfo info = new ConversationInfo();
        info.setConversationId(conversation.conversationID);
        info.setId(conversation.targetID);
        info.setGroup(conversation.type == Conversation.GROUP);
        info.setTop(conversation.pinned);
        String title = conversation.targetID;
        String face = "";
        if (conversation.type == Conversation.GROUP) {
            Group group = store.group(conversation.targetID);
            if (group != null) {
                title = group.name;
                face = group.faceUrl;
            }
        } else {
            User user = store.user(conversation.targetID);
            if (user != null) {
                title = user.nickname;
                face = user.faceUrl;
            }
        }
        info.setTitle(title);
        ArrayList<Object> icons = new ArrayList<>();
        if (face != null && !face.isEmpty()) icons.add(face);
        info.setIconUrlList(icons);
        info.setLastMessageText(conversation.lastMessage == null || conversation.lastMessage.text == null ? "" : conversation.lastMessage.text);
        return info;
    }
}
