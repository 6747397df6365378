// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMFriendAddApplication.
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    private String userID;
    private String friendRemark;
    private String addWording;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    String getUserID() {
        return userID;
    }

    String getFriendRemark() {
        return friendRemark;
    }

    String getAddWording() {
        return addWording;
    }
}
