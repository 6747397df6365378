// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMMessageManager: message history from the shared in-memory store.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.store.Message;
import stub.store.Store;

public class V2TIMMessageManager {
    private static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    private V2TIMMessageManager() {
        Store.get().addObserver(new Store.Observer() {
            @Override
            public void onMessageAdded(Message message) {
                notifyReceived(message);
            }

            @Override
            public void onReset() {
                listeners.clear();
            }
        });
    }

    static V2TIMMessageManager getInstance() {
        return INSTANCE;
    }

    /** The listeners hear of messages that others send to the logged-in user or to a group the user is in. */
    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    private void notifyReceived(Message message) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null || listeners.isEmpty() || message.sender.equals(self)) return;
        Store store = Store.get();
        final V2TIMMessage received;
        synchronized (store) {
            boolean toSelf = message.groupID == null ? self.equals(message.userID) : store.isMember(message.groupID, self);
            if (!toSelf) return;
            received = V2TIMMessage.of(message, store.user(message.sender), self);
        }
        for (final V2TIMAdvancedMsgListener listener : listeners) {
            V2TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    // A listener removed before the message arrives no longer hears it.
                    if (listeners.contains(listener)) listener.onRecvNewMessage(received);
                }
            });
        }
    }

    /** Up to count messages with the user, older than lastMsg (or the newest if null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Store store = Store.get();
        List<V2TIMMessage> result;
        synchronized (store) {
            result = page(store, store.c2cMessages(self, userID), count, lastMsg, self);
        }
        V2TIMManager.succeed(callback, result);
    }

    /** Up to count messages of the group, older than lastMsg (or the newest if null), newest first; members only. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Store store = Store.get();
        List<V2TIMMessage> result;
        synchronized (store) {
            if (store.group(groupID) == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SVR_GROUP_NOT_FOUND, "no such group: " + groupID);
                return;
            }
            if (!store.isMember(groupID, self)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SVR_GROUP_PERMISSION_DENY, "not a member of " + groupID);
                return;
            }
            result = page(store, store.groupMessages(groupID), count, lastMsg, self);
        }
        V2TIMManager.succeed(callback, result);
    }

    /** messages is oldest first; returns the page before lastMsg, newest first (the caller holds the store lock). */
    private static List<V2TIMMessage> page(Store store, List<Message> messages, int count, V2TIMMessage lastMsg, String self) {
        int end = messages.size();
        if (lastMsg != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).msgID.equals(lastMsg.getMsgID())) {
                    end = i;
                    break;
                }
            }
        }
        List<V2TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            Message message = messages.get(i);
            result.add(V2TIMMessage.of(message, store.user(message.sender), self));
        }
        return result;
    }
}
