// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMConversation: a copy of one of the shared store's conversations.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int CONVERSATION_TYPE_INVALID = 0;
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private String conversationID;
    private int type;
    private String userID;
    private String groupID;
    private String showName;
    private String faceUrl;
    private String groupType;
    private int groupRecvMsgOpt;
    private int unreadCount;
    private V2TIMMessage lastMessage;

    V2TIMConversation() {
    }

    V2TIMConversation(String conversationID, int type, String targetID, String showName, String faceUrl,
                      String groupType, int groupRecvMsgOpt, int unreadCount, V2TIMMessage lastMessage) {
        this.conversationID = conversationID;
        this.type = type;
        if (type == V2TIM_GROUP) {
            this.groupID = targetID;
        } else {
            this.userID = targetID;
        }
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.groupType = groupType;
        this.groupRecvMsgOpt = groupRecvMsgOpt;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getGroupType() {
        return groupType;
    }

    public int getRecvOpt() {
        return groupRecvMsgOpt;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }
}
