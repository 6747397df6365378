// Stand-in for TUIKit com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo: which chat to open.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    private String chatName;
    /** V2TIMConversation.V2TIM_C2C (1) or V2TIM_GROUP (2). */
    private int type;
    /** The other user's ID (C2C) or the group's ID. */
    private String id;

    public ChatInfo() {
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
