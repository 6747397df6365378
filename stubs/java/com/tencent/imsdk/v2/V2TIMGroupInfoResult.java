// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMGroupInfoResult; its private fields keep the SDK's Gson layout (timGroupDetailInfoResult, v2TIMGroupInfo).
package com.tencent.imsdk.v2;

/**
 * Wraps a GroupDataResult filled from the in-memory store rather than from a server reply.
 */
public class V2TIMGroupInfoResult {
    private V2TIMGroupInfo.GroupDataResult timGroupDetailInfoResult;
    private V2TIMGroupInfo v2TIMGroupInfo;

    public V2TIMGroupInfoResult() {
    }

    V2TIMGroupInfoResult(V2TIMGroupInfo.GroupDataResult detail) {
        this.timGroupDetailInfoResult = detail;
        this.v2TIMGroupInfo = V2TIMGroupInfo.detail(detail);
    }

    public int getResultCode() {
        return timGroupDetailInfoResult == null ? 0 : timGroupDetailInfoResult.resultCode;
    }

    public String getResultMessage() {
        return timGroupDetailInfoResult == null ? "" : timGroupDetailInfoResult.resultInfo;
    }

    public V2TIMGroupInfo getGroupInfo() {
        return v2TIMGroupInfo;
    }
}
