/*
 * Holds the fields of one login result, each stored and read back unchanged through its getter and
 * setter, with no checks between them.
 */
package com.syronex.spacechat.model;

/**
 * 微信登录返回的用户信息
 */
public class WechatLogin {

    private String uid;
    /**
     * token and sig are stored as given; this class neither checks nor derives them.
     */
    private String token;
    private String sig;
    /**
     * Primitive int, unlike UserInfo's Integer gender. It reads 0 when unset, and passing a null
     * Integer to setGender throws NullPointerException on unboxing.
     */
    private int gender;
    /**
     * Typed Object, so it keeps whatever runtime type was stored. Readers need instanceof or a
     * cast, and a wrong cast fails with ClassCastException.
     */
    private Object type;
    private String nickname;
    private String deviceNumber;
    private boolean phoneVerified;
    /**
     * Also typed Object; no unit or form is fixed here, and it may be null.
     */
    private Object expiredTime;
    private String unionid;
    private String openId;
    /**
     * The pair isHasSubmittedInviteCode/setHasSubmittedInviteCode gives the bean property name
     * hasSubmittedInviteCode; it is false when unset.
     */
    private boolean hasSubmittedInviteCode;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    /**
     * Returns the stored object as is; callers must handle null before casting.
     */
    public Object getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Object expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isHasSubmittedInviteCode() {
        return hasSubmittedInviteCode;
    }

    public void setHasSubmittedInviteCode(boolean hasSubmittedInviteCode) {
        this.hasSubmittedInviteCode = hasSubmittedInviteCode;
    }
}
