// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMFriendOperationResult.
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    private String userID;
    private int resultCode;
    private String resultInfo;

    public V2TIMFriendOperationResult() {
    }

    V2TIMFriendOperationResult(String userID, int resultCode, String resultInfo) {
        this.userID = userID;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
