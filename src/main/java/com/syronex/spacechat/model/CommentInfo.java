/*
 * Mutable record of one comment: six strings and a Long id, each set and read through getters and
 * setters that do no checking.
 */
package com.syronex.spacechat.model;

public class CommentInfo {

    private String bid;
    private String nickname;
    private String content;
    /**
     * Boxed Long, so it is null rather than 0 until setId runs; unboxing it while unset throws
     * NullPointerException.
     */
    private Long id;
    private String uid;
    /**
     * The two reply fields are set separately; nothing requires both or neither to be present.
     */
    private String replyNickname;
    private String replyUid;

    public String getBid() {
        return bid;
    }

    public String getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReplyNickname() {
        return replyNickname;
    }

    public String getReplyUid() {
        return replyUid;
    }

    public String getUid() {
        return uid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReplyNickname(String replyNickname) {
        this.replyNickname = replyNickname;
    }

    public void setReplyUid(String replyUid) {
        this.replyUid = replyUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
