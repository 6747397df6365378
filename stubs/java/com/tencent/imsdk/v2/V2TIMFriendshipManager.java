// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMFriendshipManager: friends and friend applications on the shared in-memory store.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

import stub.store.FriendApplication;
import stub.store.Store;
import stub.store.User;

public class V2TIMFriendshipManager {
    private static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    private volatile V2TIMFriendshipListener listener;

    private V2TIMFriendshipManager() {
        Store.get().addObserver(new Store.Observer() {
            @Override
            public void onFriendApplicationAdded(FriendApplication application) {
                notifyApplicationAdded(application);
            }

            @Override
            public void onReset() {
                // A store reset drops the listener here; in the SDK the listener stays until
                // setFriendListener replaces it.
                listener = null;
            }
        });
    }

    static V2TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** The listener hears of applications made to the logged-in user. */
    public void setFriendListener(V2TIMFriendshipListener listener) {
        this.listener = listener;
    }

    private void notifyApplicationAdded(FriendApplication application) {
        final V2TIMFriendshipListener current = listener;
        String self = V2TIMManager.getInstance().getLoginUser();
        if (current == null || self == null || !self.equals(application.toUid)) return;
        final List<V2TIMFriendApplication> added = new ArrayList<>();
        added.add(V2TIMFriendApplication.of(application, Store.get().user(application.fromUid)));
        V2TIMManager.post(new Runnable() {
            @Override
            public void run() {
                current.onFriendApplicationListAdded(added);
            }
        });
    }

    /** The current user's friends, in the order they became friends. */
    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendInfo> result = new ArrayList<>();
        Store store = Store.get();
        synchronized (store) {
            for (String uid : store.friends(self)) {
                User user = store.user(uid);
                if (user != null) result.add(new V2TIMFriendInfo(V2TIMUserFullInfo.of(user)));
            }
        }
        V2TIMManager.succeed(callback, result);
    }

    /** One result per ID, in order, with the relation (0 none, 3 both ways) and the user's profile. */
    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMFriendInfoResult> result = new ArrayList<>();
        Store store = Store.get();
        synchronized (store) {
            if (userIDList != null) {
                for (String uid : userIDList) {
                    User user = store.user(uid);
                    if (user == null) {
                        result.add(new V2TIMFriendInfoResult(V2TIMManager.ERR_SVR_FRIENDSHIP_ACCOUNT_NOT_FOUND, "no such user: " + uid,
                                V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE, null));
                        continue;
                    }
                    int relation = store.areFriends(self, uid)
                            ? V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY
                            : V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE;
                    result.add(new V2TIMFriendInfoResult(0, "", relation, new V2TIMFriendInfo(V2TIMUserFullInfo.of(user))));
                }
            }
        }
        V2TIMManager.succeed(callback, result);
    }

    /**
     * Adds the target as the user's allowType says: anyone → friends at once; needs confirming → an application on
     * the target (heard by the target's listener) and result code 30539; nobody → result code 30516.
     */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String target = application.getUserID();
        Store store = Store.get();
        int allowType;
        synchronized (store) {
            User user = store.user(target);
            if (user == null || target.equals(self)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SVR_FRIENDSHIP_ACCOUNT_NOT_FOUND, "no such user: " + target);
                return;
            }
            if (store.areFriends(self, target)) {
                V2TIMManager.succeed(callback, new V2TIMFriendOperationResult(target, 0, ""));
                return;
            }
            allowType = user.allowType;
            if (allowType == V2TIMUserFullInfo.V2TIM_FRIEND_ALLOW_ANY) {
                store.makeFriends(self, target);
                V2TIMManager.succeed(callback, new V2TIMFriendOperationResult(target, 0, ""));
                return;
            }
            if (allowType == V2TIMUserFullInfo.V2TIM_FRIEND_DENY_ANY) {
                V2TIMManager.succeed(callback, new V2TIMFriendOperationResult(target,
                        V2TIMManager.ERR_SVR_FRIENDSHIP_ALLOW_TYPE_DENY_ANY, "the user accepts no friends"));
                return;
            }
        }
        // Outside the lock: the store tells the observers, and so the target's listener.
        store.addFriendApplication(self, target, application.getAddWording(), application.getFriendRemark());
        V2TIMManager.succeed(callback, new V2TIMFriendOperationResult(target,
                V2TIMManager.ERR_SVR_FRIENDSHIP_ALLOW_TYPE_NEED_CONFIRM, "waiting for the user to confirm"));
    }

    /** Applications made to the current user, newest first, in a list the caller owns. */
    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        ArrayList<V2TIMFriendApplication> list = new ArrayList<>();
        int unread;
        Store store = Store.get();
        synchronized (store) {
            // Only applications made to the user are listed; the SDK's list also holds the ones
            // the user sent out, typed SEND_OUT.
            for (FriendApplication application : store.friendApplicationsTo(self)) {
                list.add(V2TIMFriendApplication.of(application, store.user(application.fromUid)));
            }
            unread = store.unreadFriendApplications(self);
        }
        V2TIMManager.succeed(callback, new V2TIMFriendApplicationResult(unread, list));
    }

    /** Both users become friends (relation 3) and the application is gone. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        // responseType is ignored and both users always become friends; in the SDK,
        // V2TIM_FRIEND_ACCEPT_AGREE makes the friendship one-way and only AGREE_AND_ADD makes it
        // two-way.
        if (!Store.get().acceptFriendApplication(application.getUserID(), self)) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no application from " + application.getUserID());
            return;
        }
        V2TIMManager.succeed(callback, new V2TIMFriendOperationResult(application.getUserID(), 0, ""));
    }

    public void refuseFriendApplication(V2TIMFriendApplication application,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (!Store.get().removeFriendApplication(application.getUserID(), self)) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no application from " + application.getUserID());
            return;
        }
        V2TIMManager.succeed(callback, new V2TIMFriendOperationResult(application.getUserID(), 0, ""));
    }

    /** Marks the current user's applications read (the unread count drops to 0). */
    public void setFriendApplicationRead(V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Store.get().markFriendApplicationsRead(self);
        V2TIMManager.succeed(callback);
    }
}
