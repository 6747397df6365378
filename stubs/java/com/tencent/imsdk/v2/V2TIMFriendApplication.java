// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMFriendApplication, filled from the shared store.
package com.tencent.imsdk.v2;

import java.io.Serializable;

import stub.store.FriendApplication;
import stub.store.User;

public class V2TIMFriendApplication implements Serializable {
    public static final int V2TIM_FRIEND_APPLICATION_COME_IN = 1;
    public static final int V2TIM_FRIEND_APPLICATION_SEND_OUT = 2;
    public static final int V2TIM_FRIEND_APPLICATION_BOTH = 3;
    public static final int V2TIM_FRIEND_ACCEPT_AGREE = 0;
    public static final int V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD = 1;

    private String userID;
    private String nickname;
    private String faceUrl;
    private String addWording;
    private long addTime;
    private int type;

    public V2TIMFriendApplication() {
    }

    /** An incoming application, shown with the requester's profile (the caller holds the store lock). */
    static V2TIMFriendApplication of(FriendApplication application, User requester) {
        V2TIMFriendApplication result = new V2TIMFriendApplication();
        result.userID = application.fromUid;
        result.nickname = requester == null || requester.nickname == null ? "" : requester.nickname;
        result.faceUrl = requester == null || requester.faceUrl == null ? "" : requester.faceUrl;
        result.addWording = application.addWording == null ? "" : application.addWording;
        result.addTime = application.addTime;
        // Always COME_IN here, as only applications made to the user are built; the SDK also
        // builds SEND_OUT entries for applications the user sent.
        result.type = V2TIM_FRIEND_APPLICATION_COME_IN;
        return result;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getAddWording() {
        return addWording;
    }
}
