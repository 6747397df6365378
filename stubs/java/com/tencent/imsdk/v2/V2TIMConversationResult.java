// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMConversationResult.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationResult {
    private long nextSeq;
    private boolean finished;
    private List<V2TIMConversation> v2TIMConversationList;

    V2TIMConversationResult(long nextSeq, boolean finished, List<V2TIMConversation> conversations) {
        this.nextSeq = nextSeq;
        this.finished = finished;
        this.v2TIMConversationList = conversations;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public boolean isFinished() {
        return finished;
    }

    public List<V2TIMConversation> getConversationList() {
        return v2TIMConversationList;
    }
}
