// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMManager: the IM client session, working on the shared in-memory store.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import stub.store.Conversation;
import stub.store.Group;
import stub.store.Message;
import stub.store.Store;
import stub.store.User;

/**
 * Keeps the session as a bare login user ID over the shared in-memory Store instead of a server
 * connection. A store reset logs the user out.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    public static final String GROUP_TYPE_WORK = "Work";
    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_MEETING = "Meeting";
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    // Error codes, with the values of the SDK's BaseConstants.
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SVR_ACCOUNT_USERSIG_CHECK_FAILED = 70003;
    static final int ERR_SVR_PROFILE_ACCOUNT_NOT_FOUND = 40003;
    static final int ERR_SVR_FRIENDSHIP_ACCOUNT_NOT_FOUND = 30003;
    static final int ERR_SVR_FRIENDSHIP_ALLOW_TYPE_DENY_ANY = 30516;
    static final int ERR_SVR_FRIENDSHIP_ALLOW_TYPE_NEED_CONFIRM = 30539;
    static final int ERR_SVR_MSG_TO_ACCOUNT_NOT_FOUND = 90012;
    static final int ERR_SVR_GROUP_PERMISSION_DENY = 10007;
    static final int ERR_SVR_GROUP_SUPER_NOT_ALLOW_QUIT = 10009;
    static final int ERR_SVR_GROUP_NOT_FOUND = 10010;
    static final int ERR_SVR_GROUP_GROUPID_IN_USED = 10021;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    /** The logged-in user's ID, or null. */
    private volatile String loginUser;

    private V2TIMManager() {
        Store.get().addObserver(new Store.Observer() {
            @Override
            public void onReset() {
                loginUser = null;
            }
        });
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.getInstance();
    }

    public static V2TIMGroupManager getGroupManager() {
        return V2TIMGroupManager.getInstance();
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.getInstance();
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.getInstance();
    }

    /** Succeeds only with the user signature the backend issued to that user. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        Store store = Store.get();
        synchronized (store) {
            User user = store.user(userID);
            if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
                fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
                return;
            }
            // The signature is checked only by equality with the stored imSig, where the SDK has
            // the IM server verify it.
            if (user == null || user.imSig == null || !user.imSig.equals(userSig)) {
                fail(callback, ERR_SVR_ACCOUNT_USERSIG_CHECK_FAILED, "userSig check failed");
                return;
            }
            loginUser = userID;
        }
        succeed(callback);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        succeed(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        // Never gives V2TIM_STATUS_LOGINING, since login here ends at once. The SDK reports that
        // status while a login is under way.
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        String self = loginUser;
        if (self == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return "";
        }
        Store store = Store.get();
        if (store.user(userID) == null) {
            fail(callback, ERR_SVR_MSG_TO_ACCOUNT_NOT_FOUND, "no such user: " + userID);
            return "";
        }
        Message message = store.sendC2CText(self, userID, text);
        succeed(callback, V2TIMMessage.of(message, store.user(self), self));
        return message.msgID;
    }

    /** priority is accepted and ignored. */
    public String sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        String self = loginUser;
        if (self == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return "";
        }
        Store store = Store.get();
        Message message;
        synchronized (store) {
            if (store.group(groupID) == null) {
                fail(callback, ERR_SVR_GROUP_NOT_FOUND, "no such group: " + groupID);
                return "";
            }
            if (!store.isMember(groupID, self)) {
                fail(callback, ERR_SVR_GROUP_PERMISSION_DENY, "not a member of " + groupID);
                return "";
            }
            message = store.sendGroupText(self, groupID, text);
        }
        succeed(callback, V2TIMMessage.of(message, store.user(self), self));
        return message.msgID;
    }

    /** Creates a group owned by the current user; groupID may be null or empty for a new ID. */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupType(groupType);
        info.setGroupID(groupID);
        info.setGroupName(groupName);
        getGroupManager().createGroup(info, null, callback);
    }

    /** Leaves the group; its owner cannot (except in a Work group) and must dismiss it. */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        String self = loginUser;
        if (self == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Store store = Store.get();
        synchronized (store) {
            Group group = store.group(groupID);
            if (group == null) {
                fail(callback, ERR_SVR_GROUP_NOT_FOUND, "no such group: " + groupID);
                return;
            }
            if (!store.isMember(groupID, self)) {
                fail(callback, ERR_SVR_GROUP_PERMISSION_DENY, "not a member of " + groupID);
                return;
            }
            if (self.equals(group.owner) && !GROUP_TYPE_WORK.equals(group.groupType)) {
                fail(callback, ERR_SVR_GROUP_SUPER_NOT_ALLOW_QUIT, "the owner cannot quit the group");
                return;
            }
            store.removeMember(groupID, self);
        }
        succeed(callback);
    }

    /** Deletes the group; only its owner may. */
    public void dismissGroup(String groupID, V2TIMCallback callback) {
        String self = loginUser;
        if (self == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Store store = Store.get();
        synchronized (store) {
            Group group = store.group(groupID);
            if (group == null) {
                fail(callback, ERR_SVR_GROUP_NOT_FOUND, "no such group: " + groupID);
                return;
            }
            if (!self.equals(group.owner)) {
                fail(callback, ERR_SVR_GROUP_PERMISSION_DENY, "only the owner can dismiss the group");
                return;
            }
            store.dismissGroup(groupID);
        }
        succeed(callback);
    }

    /** Profiles of the known users among the IDs, in their order; unknown IDs are left out. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        Store store = Store.get();
        synchronized (store) {
            if (userIDList != null) {
                for (String userID : userIDList) {
                    User user = store.user(userID);
                    if (user != null) result.add(V2TIMUserFullInfo.of(user));
                }
            }
        }
        succeed(callback, result);
    }

    /** Writes the fields set on the info into the current user's profile. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String self = loginUser;
        if (self == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Store store = Store.get();
        synchronized (store) {
            User user = store.user(self);
            if (user == null) {
                fail(callback, ERR_SVR_PROFILE_ACCOUNT_NOT_FOUND, "no such user: " + self);
                return;
            }
            info.applyTo(user);
        }
        succeed(callback);
    }

    /** The user's conversation as the SDK shows it (the caller holds the store lock). */
    static V2TIMConversation conversationOf(Store store, Conversation conversation, String self) {
        V2TIMMessage last = null;
        if (conversation.lastMessage != null) {
            last = V2TIMMessage.of(conversation.lastMessage, store.user(conversation.lastMessage.sender), self);
        }
        if (conversation.type == Conversation.GROUP) {
            Group group = store.group(conversation.targetID);
            Group.Member member = group == null ? null : group.members.get(self);
            return new V2TIMConversation(conversation.conversationID, V2TIMConversation.V2TIM_GROUP, conversation.targetID,
                    group == null ? conversation.targetID : group.name, group == null ? "" : group.faceUrl,
                    group == null ? "" : group.groupType, member == null ? 0 : member.receiveOpt, conversation.unreadCount, last);
        }
        User user = store.user(conversation.targetID);
        return new V2TIMConversation(conversation.conversationID, V2TIMConversation.V2TIM_C2C, conversation.targetID,
                user == null ? conversation.targetID : user.nickname, user == null ? "" : user.faceUrl,
                null, 0, conversation.unreadCount, last);
    }

    // Callbacks arrive on the main thread, as the SDK delivers them.

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void succeed(final V2TIMCallback callback) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    static void fail(final V2TIMCallback callback, final int code, final String desc) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    static <T> void succeed(final V2TIMValueCallback<T> callback, final T value) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    static void fail(final V2TIMValueCallback<?> callback, final int code, final String desc) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }
}
