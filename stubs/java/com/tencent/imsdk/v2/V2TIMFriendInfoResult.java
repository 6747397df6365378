// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMFriendInfoResult.
package com.tencent.imsdk.v2;

public class V2TIMFriendInfoResult {
    private int resultCode;
    private String resultInfo;
    private int relation;
    private V2TIMFriendInfo v2TIMFriendInfo;

    public V2TIMFriendInfoResult() {
    }

    V2TIMFriendInfoResult(int resultCode, String resultInfo, int relation, V2TIMFriendInfo friendInfo) {
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
        this.relation = relation;
        this.v2TIMFriendInfo = friendInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    /** V2TIMFriendCheckResult relation: 0 none, 3 both ways. */
    public int getRelation() {
        return relation;
    }

    public V2TIMFriendInfo getFriendInfo() {
        return v2TIMFriendInfo;
    }
}
