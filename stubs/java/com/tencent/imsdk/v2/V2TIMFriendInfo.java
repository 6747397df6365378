// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMFriendInfo.
package com.tencent.imsdk.v2;

public class V2TIMFriendInfo {
    private String userID;
    private V2TIMUserFullInfo v2TIMUserFullInfo;

    public V2TIMFriendInfo() {
    }

    V2TIMFriendInfo(V2TIMUserFullInfo profile) {
        this.userID = profile.getUserID();
        this.v2TIMUserFullInfo = profile;
    }

    public String getUserID() {
        return userID;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return v2TIMUserFullInfo;
    }
}
