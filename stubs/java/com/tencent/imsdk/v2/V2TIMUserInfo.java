// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMUserInfo.
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    private String userID;
    private String nickName;
    private String faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    protected void setUserID(String userID) {
        this.userID = userID;
    }

    protected void setNickName(String nickName) {
        this.nickName = nickName;
    }

    protected void setBaseFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
