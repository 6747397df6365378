/*
 * One chat message: its ids, sender and target, a MsgType, a MsgBody, a MsgSendStatus and a send
 * time. Because body is typed as MsgBody, it can hold a FileMsgBody or an ImageMsgBody. Nothing
 * checks that msgType matches the body's class, so, for example, IMAGE paired with a plain
 * FileMsgBody is accepted.
 */
package com.syronex.spacechat.model;

public class Message {
    /**
     * 消息ID
     */
    private String msgId;

    /**
     * uuid
     */
    private String uuid;

    /**
     * 目标ID
     */
    private String targetId;

    /**
     * 消息发送者
     */
    private String senderId;

    /**
     * 消息类型
     */
    private MsgType msgType;

    /**
     * 消息体
     */
    private MsgBody body;

    /**
     * 发送状态
     */
    private MsgSendStatus sentStatus;

    /**
     * 消息发送时间戳
     */
    private long sentTime;

    /**
     * Callers that need file or image fields must cast the result, so they should test it with
     * instanceof first, since msgType is not tied to the body's class.
     */
    public MsgBody getBody() {
        return body;
    }

    public String getMsgId() {
        return msgId;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public String getSenderId() {
        return senderId;
    }

    /**
     * Null until setSentStatus runs; an unset status is not the same as DEFAULT, so callers
     * comparing against DEFAULT must treat null separately.
     */
    public MsgSendStatus getSentStatus() {
        return sentStatus;
    }

    /**
     * A long that stays 0 until setSentTime runs.
     */
    public long getSentTime() {
        return sentTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBody(MsgBody body) {
        this.body = body;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSentStatus(MsgSendStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
