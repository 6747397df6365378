// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo.
package com.tencent.imsdk.v2;

public class V2TIMCreateGroupMemberInfo {
    private String userID;
    private int role;

    public V2TIMCreateGroupMemberInfo() {
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    String getUserID() {
        return userID;
    }

    public void setRole(int role) {
        this.role = role;
    }

    int getRole() {
        return role;
    }
}
