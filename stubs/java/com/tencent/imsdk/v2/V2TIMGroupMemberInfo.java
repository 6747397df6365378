// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMGroupMemberInfo.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    private String userID;
    private String nickName;
    private String nameCard;
    private String faceUrl;

    public V2TIMGroupMemberInfo() {
    }

    void set(String userID, String nickName, String faceUrl) {
        this.userID = userID;
        this.nickName = nickName;
        // Always empty here, whereas the SDK gives the member's group name card.
        this.nameCard = "";
        this.faceUrl = faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNameCard() {
        return nameCard;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
