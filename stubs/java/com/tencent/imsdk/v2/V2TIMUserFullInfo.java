// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMUserFullInfo, filled from the shared store's users.
package com.tencent.imsdk.v2;

import java.util.HashSet;
import java.util.Set;

import stub.store.User;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
    public static final int V2TIM_FRIEND_ALLOW_ANY = 0;
    public static final int V2TIM_FRIEND_NEED_CONFIRM = 1;
    public static final int V2TIM_FRIEND_DENY_ANY = 2;

    private int allowType;
    /** Profile fields changed through the setters; setSelfInfo writes only these. */
    private transient Set<String> modified = new HashSet<>();

    public V2TIMUserFullInfo() {
    }

    static V2TIMUserFullInfo of(User user) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setUserID(user.uid);
        info.setNickName(user.nickname == null ? "" : user.nickname);
        info.setBaseFaceUrl(user.faceUrl == null ? "" : user.faceUrl);
        info.allowType = user.allowType;
        return info;
    }

    public void setNickname(String nickname) {
        setNickName(nickname);
        modified().add("nickname");
    }

    public void setFaceUrl(String faceUrl) {
        setBaseFaceUrl(faceUrl);
        modified().add("faceUrl");
    }

    public int getAllowType() {
        return allowType;
    }

    public void setAllowType(int allowType) {
        this.allowType = allowType;
        modified().add("allowType");
    }

    /** Writes the changed fields into the store's user (the caller holds the store lock). */
    void applyTo(User user) {
        Set<String> changed = modified();
        if (changed.contains("nickname")) user.nickname = getNickName();
        if (changed.contains("faceUrl")) user.faceUrl = getFaceUrl();
        if (changed.contains("allowType")) user.allowType = allowType;
    }

    private Set<String> modified() {
        if (modified == null) modified = new HashSet<>();
        return modified;
    }
}
