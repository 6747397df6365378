// Stand-in for TUIKit com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit: conversation changes, shown in the open ConversationLayouts.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import stub.store.Conversation;
import stub.store.Message;
import stub.store.Store;

public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    /** Layouts that called initDefault; touched on the main thread only. */
    private final List<WeakReference<ConversationLayout>> layouts = new ArrayList<>();

    private ConversationManagerKit() {
        Store.get().addObserver(new Store.Observer() {
            @Override
            public void onMessageAdded(Message message) {
                postRefresh();
            }
        });
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    void register(ConversationLayout layout) {
        for (WeakReference<ConversationLayout> reference : layouts) {
            if (reference.get() == layout) return;
        }
        layouts.add(new WeakReference<>(layout));
    }

    /** Removes the logged-in user's conversation with that user or group, and from the lists shown. */
    public void deleteConversation(String id, boolean isGroup) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) return;
        Store.get().deleteConversation(self, Conversation.idOf(isGroup ? Conversation.GROUP : Conversation.C2C, id));
        postRefresh();
    }

    private void postRefresh() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<WeakReference<ConversationLayout>> live = new ArrayList<>();
                for (WeakReference<ConversationLayout> reference : layouts) {
                    ConversationLayout layout = reference.get();
                    if (layout != null) {
                        layout.refresh();
                        live.add(reference);
                    }
                }
                layouts.retainAll(live);
            }
        });
    }
}
