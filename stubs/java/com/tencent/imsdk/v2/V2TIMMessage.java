// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMMessage: a copy of one of the shared store's messages.
package com.tencent.imsdk.v2;

import stub.store.Message;
import stub.store.User;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;

    private String msgID;
    /** Seconds. */
    private long timestamp;
    private String sender;
    private String nickName;
    private String faceUrl;
    private String userID;
    private String groupID;
    private int elemType;
    private V2TIMTextElem textElem;
    private boolean self;

    public V2TIMMessage() {
    }

    /** The message as the user self sees it; sender is the sender's store user, or null. */
    static V2TIMMessage of(Message message, User sender, String self) {
        V2TIMMessage result = new V2TIMMessage();
        result.msgID = message.msgID;
        result.timestamp = message.timestamp;
        result.sender = message.sender;
        result.nickName = sender == null ? "" : sender.nickname;
        result.faceUrl = sender == null ? "" : sender.faceUrl;
        result.groupID = message.groupID;
        // For a C2C message userID is the other party, as in the SDK.
        if (message.groupID == null) {
            result.userID = message.sender.equals(self) ? message.userID : message.sender;
        }
        result.elemType = message.elemType;
        if (message.elemType == V2TIM_ELEM_TYPE_TEXT) {
            result.textElem = new V2TIMTextElem();
            result.textElem.setText(message.text);
        }
        result.self = message.sender.equals(self);
        return result;
    }

    public String getMsgID() {
        return msgID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public boolean isSelf() {
        return self;
    }
}
