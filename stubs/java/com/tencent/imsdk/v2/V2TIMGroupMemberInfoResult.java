// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupMemberInfoResult {
    private long nextSeq;
    private List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfoList;

    V2TIMGroupMemberInfoResult(long nextSeq, List<V2TIMGroupMemberFullInfo> members) {
        this.nextSeq = nextSeq;
        this.v2TIMGroupMemberFullInfoList = members;
    }

    /** 0 on the last page. */
    public long getNextSeq() {
        return nextSeq;
    }

    /** The caller's own mutable list. */
    public List<V2TIMGroupMemberFullInfo> getMemberInfoList() {
        return v2TIMGroupMemberFullInfoList;
    }
}
