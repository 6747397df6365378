// Stand-in for TUIKit com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo: one row of the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import java.util.ArrayList;
import java.util.List;

public class ConversationInfo {
    /** "c2c_" + userID or "group_" + groupID. */
    private String conversationId;
    /** The other user's ID or the group's ID. */
    private String id;
    private boolean isGroup;
    private String title;
    private List<Object> iconUrlList = new ArrayList<>();
    private boolean top;
    /** Text of the last message, "" if none. */
    private String lastMessageText = "";

    public ConversationInfo() {
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Avatar URLs, in a Serializable list (callers put it into an Intent). */
    public List<Object> getIconUrlList() {
        return iconUrlList;
    }

    public void setIconUrlList(List<Object> iconUrlList) {
        this.iconUrlList = iconUrlList;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    public void setLastMessageText(String lastMessageText) {
        this.lastMessageText = lastMessageText;
    }
}
