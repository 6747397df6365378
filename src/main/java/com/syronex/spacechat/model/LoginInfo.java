/*
 * Mutable record of a signed-in account: uid, nickname, gender, image path, two credential
 * strings, an expiry value and a phone-verified flag. Every field is set and read through a getter
 * or setter that does no checking, so each is null, 0 or false until its setter runs.
 */
package com.syronex.spacechat.model;

public class LoginInfo {

    private String uid;
    private String nickname;
    /**
     * An int with no range check; any value is stored as given.
     */
    private int gender;
    private String imagePath;
    private String sig;
    /**
     * A long that stays 0 until set; the class never compares it with the current time.
     */
    private long expiredTime;
    private String token;
    /**
     * A primitive boolean, so it reads false until setPhoneVerified(true) runs.
     */
    private boolean phoneVerified;

    public long getExpiredTime() {
        return expiredTime;
    }

    public int getGender() {
        return gender;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the stored string as is, or null if setSig has not run.
     */
    public String getSig() {
        return sig;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
