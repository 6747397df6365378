// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMConversationManager: the current user's conversations in the shared in-memory store.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

import stub.store.Conversation;
import stub.store.Store;

public class V2TIMConversationManager {
    private static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    private V2TIMConversationManager() {
    }

    static V2TIMConversationManager getInstance() {
        return INSTANCE;
    }

    /** Up to count conversations from position nextSeq (0 first), most recent first; the result's nextSeq continues. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> page = new ArrayList<>();
        int to;
        int size;
        Store store = Store.get();
        synchronized (store) {
            List<Conversation> all = store.conversations(self);
            size = all.size();
            // nextSeq is a plain list index here, where the SDK's is an opaque cursor. For
            // example, nextSeq 0 and count 20 over 45 conversations give items 0–19 and nextSeq
            // 20. Values out of range are clamped.
            int from = (int) Math.max(0, Math.min(nextSeq, size));
            to = Math.min(from + Math.max(count, 0), size);
            for (Conversation conversation : all.subList(from, to)) {
                page.add(V2TIMManager.conversationOf(store, conversation, self));
            }
        }
        V2TIMManager.succeed(callback, new V2TIMConversationResult(to, to >= size, page));
    }

    /** Removes the conversation ("c2c_…" / "group_…") from the current user's list. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Store.get().deleteConversation(self, conversationID);
        V2TIMManager.succeed(callback);
    }
}
