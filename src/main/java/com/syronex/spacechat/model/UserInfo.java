/*
 * Holds one user's profile as mutable fields, each with a paired getter and setter. Nothing is
 * validated, derived or copied, and string fields stay null until set.
 */
package com.syronex.spacechat.model;

public class UserInfo {

    /**
     * 用户ID
     */
    private String uid;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * The three flags are primitive booleans, so an unset flag reads false rather than null.
     */
    private boolean phoneVerified;
    private boolean newlyRegistered;
    private boolean friend;

    /**
     * Stored as given; nothing in this class builds or checks the string.
     */
    private String qrCode;

    private String introduction;

    /**
     * 封面Url
     */
    private String coverImgUrl;

    private String occupation;

    private String imagePath;

    /**
     * 性别
     */
    private Integer gender;

    /**
     * gender and status are boxed Integers, so either may be null; unboxing a null one into an int
     * throws NullPointerException.
     */
    private Integer status;


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }


    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }



    public Integer getGender() {
        return gender;
    }

    /**
     * Accepts null or any int; no set of valid codes is checked.
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }



    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }


    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public boolean isNewlyRegistered() {
        return newlyRegistered;
    }

    public void setNewlyRegistered(boolean newlyRegistered) {
        this.newlyRegistered = newlyRegistered;
    }


    /**
     * The accessors isFriend and setFriend give the bean property name friend.
     */
    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

}
