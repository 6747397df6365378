// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMGroupInfo; its private fields keep the SDK's Gson layout (timGroupBaseInfo / timGroupDetailInfo).
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import stub.store.Group;

public class V2TIMGroupInfo {
    public static final int V2TIM_GROUP_ADD_FORBID = 0;
    public static final int V2TIM_GROUP_ADD_AUTH = 1;
    public static final int V2TIM_GROUP_ADD_ANY = 2;
    public static final int V2TIM_GROUP_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_GROUP_NOT_RECEIVE_MESSAGE = 1;
    public static final int V2TIM_GROUP_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    private final String TAG = "V2TIMGroupInfo";
    final int GROUP_INFO_TYPE_BASE = 0;
    final int GROUP_INFO_TYPE_DETAIL = 1;
    private int groupInfoType;
    private GroupData timGroupBaseInfo;
    private GroupData timGroupDetailInfo;

    public V2TIMGroupInfo() {
    }

    /** The group's base info as the joined-group list gives it (the caller holds the store lock). */
    static V2TIMGroupInfo base(Group group, String self) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.groupInfoType = info.GROUP_INFO_TYPE_BASE;
        info.timGroupBaseInfo = new GroupData().fill(group, self);
        return info;
    }

    /** Info holding the given detail, as getGroupsInfo gives it. */
    static V2TIMGroupInfo detail(GroupData detail) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.groupInfoType = info.GROUP_INFO_TYPE_DETAIL;
        info.timGroupDetailInfo = detail;
        return info;
    }

    /** The bean the getters and setters work on. */
    GroupData data() {
        if (groupInfoType == GROUP_INFO_TYPE_DETAIL && timGroupDetailInfo != null) {
            return timGroupDetailInfo;
        }
        if (timGroupBaseInfo == null) {
            timGroupBaseInfo = new GroupData();
        }
        return timGroupBaseInfo;
    }

    public String getGroupID() {
        return data().groupId;
    }

    public void setGroupID(String groupID) {
        data().groupId = groupID;
    }

    public String getGroupType() {
        return data().groupType;
    }

    public void setGroupType(String groupType) {
        data().groupType = groupType;
    }

    public String getGroupName() {
        return data().groupName;
    }

    public void setGroupName(String groupName) {
        data().groupName = groupName;
    }

    public String getNotification() {
        return data().groupNotice;
    }

    public void setNotification(String notification) {
        data().groupNotice = notification;
    }

    public String getIntroduction() {
        return data().groupIntroduction;
    }

    public void setIntroduction(String introduction) {
        data().groupIntroduction = introduction;
    }

    public String getFaceUrl() {
        return data().groupFaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        data().groupFaceUrl = faceUrl;
    }

    public void setGroupAddOpt(int groupAddOpt) {
        data().intAddOption = groupAddOpt;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        data().custom = customInfo;
    }

    public String getOwner() {
        return data().groupOwner;
    }

    public int getMemberCount() {
        return (int) data().memberNum;
    }

    /** The current user's role in the group (200/300/400, 0 if not a member). */
    public int getRole() {
        return data().role;
    }

    /** The current user's receive option (V2TIM_GROUP_RECEIVE_MESSAGE ...). */
    public int getRecvOpt() {
        return data().recvOpt;
    }

    /** Group profile fields under the SDK's internal names. A field never set stays null. */
    static class GroupData {
        String groupId;
        String groupType;
        String groupName;
        String groupOwner;
        String groupNotice;
        String groupIntroduction;
        String groupFaceUrl;
        long createTime;
        long lastInfoTime;
        long lastMsgTime;
        long memberNum;
        long maxMemberNum;
        long onlineMemberNum;
        int intAddOption;
        boolean isSilenceAll;
        Map<String, byte[]> custom;
        long joinTime;
        int role;
        int unReadMessageNum;
        int recvOpt;

        /** Copies the group as the user self sees it (the caller holds the store lock). */
        GroupData fill(Group group, String self) {
            groupId = group.groupID;
            groupType = group.groupType;
            groupName = group.name;
            groupOwner = group.owner == null ? "" : group.owner;
            groupNotice = group.notification;
            groupIntroduction = group.introduction;
            groupFaceUrl = group.faceUrl;
            createTime = group.createTime;
            // Set to the creation time here; the SDK gives the time of the group's last profile
            // change.
            lastInfoTime = group.createTime;
            memberNum = group.members.size();
            // A fixed 2000 here; the SDK reports the group's own member limit.
            maxMemberNum = 2000;
            intAddOption = group.addOpt;
            // Custom info here holds only the SPCGroupType key (empty bytes when unset); the SDK
            // returns whatever custom fields the group has.
            custom = new HashMap<>();
            custom.put("SPCGroupType", (group.spcGroupType == null ? "" : group.spcGroupType).getBytes(StandardCharsets.UTF_8));
            Group.Member member = self == null ? null : group.members.get(self);
            if (member != null) {
                joinTime = member.joinTime;
                role = member.role;
                recvOpt = member.receiveOpt;
            }
            return this;
        }
    }

    /** GroupData with the result of fetching it, as getGroupsInfo gives it. */
    static class GroupDataResult extends GroupData {
        int resultCode;
        String resultInfo;
    }
}
