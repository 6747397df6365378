// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo, filled from the shared store's group members.
package com.tencent.imsdk.v2;

import stub.store.Group;
import stub.store.User;

/**
 * Beyond the base fields, only role and join time are kept. The SDK class also carries member
 * custom info and a mute end time.
 */
public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    public static final int V2TIM_GROUP_MEMBER_UNDEFINED = 0;
    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;
    public static final int V2TIM_GROUP_MEMBER_FILTER_OWNER = 1;
    public static final int V2TIM_GROUP_MEMBER_FILTER_ADMIN = 2;
    public static final int V2TIM_GROUP_MEMBER_FILTER_COMMON = 4;

    private int role;
    private long joinTime;

    public V2TIMGroupMemberFullInfo() {
    }

    /** The member with their store profile (the caller holds the store lock). */
    static V2TIMGroupMemberFullInfo of(Group.Member member, User user) {
        V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
        info.set(member.uid, user == null ? "" : user.nickname, user == null ? "" : user.faceUrl);
        info.role = member.role;
        info.joinTime = member.joinTime;
        return info;
    }

    public int getRole() {
        return role;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
