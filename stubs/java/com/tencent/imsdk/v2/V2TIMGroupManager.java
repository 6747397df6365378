// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMGroupManager: groups, members and roles on the shared in-memory store.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

import stub.store.Group;
import stub.store.Store;

/**
 * Runs group calls on the shared in-memory Store, under its lock, rather than on a server. Results
 * are posted to the main looper only after the lock is released.
 */
public class V2TIMGroupManager {
    /** Members per page of getGroupMemberList. */
    static final int MEMBER_PAGE_SIZE = 50;

    private static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();

    private V2TIMGroupManager() {
    }

    static V2TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates a group owned by the current user, with the info's type (Public if unset), ID (a new one if unset),
     * name, face, notification and introduction, and the listed members (role 200 unless given).
     */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMGroupInfo.GroupData data = info.data();
        String type = data.groupType == null || data.groupType.isEmpty() ? V2TIMManager.GROUP_TYPE_PUBLIC : data.groupType;
        Store store = Store.get();
        String groupID;
        synchronized (store) {
            Group group;
            String spcGroupType = data.custom == null || data.custom.get("SPCGroupType") == null ? "" : new String(data.custom.get("SPCGroupType"));
            if (data.groupId == null || data.groupId.isEmpty()) {
                group = store.createGroup(self, data.groupName, type, spcGroupType);
            } else {
                group = store.createGroupWithID(data.groupId, self, data.groupName, type, spcGroupType);
                if (group == null) {
                    V2TIMManager.fail(callback, V2TIMManager.ERR_SVR_GROUP_GROUPID_IN_USED, "group ID in use: " + data.groupId);
                    return;
                }
            }
            if (data.groupFaceUrl != null) group.faceUrl = data.groupFaceUrl;
            if (data.groupNotice != null) group.notification = data.groupNotice;
            if (data.groupIntroduction != null) group.introduction = data.groupIntroduction;
            group.addOpt = data.intAddOption;
            if (memberList != null) {
                for (V2TIMCreateGroupMemberInfo member : memberList) {
                    if (store.user(member.getUserID()) == null) continue;
                    int role = member.getRole() == 0 ? Group.ROLE_MEMBER : member.getRole();
                    store.addMember(group.groupID, member.getUserID(), role == Group.ROLE_OWNER ? Group.ROLE_MEMBER : role);
                }
            }
            groupID = group.groupID;
        }
        V2TIMManager.succeed(callback, groupID);
    }

    /** The current user's groups, with base info (custom SPCGroupType included). */
    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfo> result = new ArrayList<>();
        Store store = Store.get();
        synchronized (store) {
            for (Group group : store.groupsOf(self)) {
                result.add(V2TIMGroupInfo.base(group, self));
            }
        }
        V2TIMManager.succeed(callback, result);
    }

    /** One result per ID, in order; an unknown group has result code 10010. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupInfoResult> result = new ArrayList<>();
        Store store = Store.get();
        synchronized (store) {
            if (groupIDList != null) {
                for (String groupID : groupIDList) {
                    V2TIMGroupInfo.GroupDataResult detail = new V2TIMGroupInfo.GroupDataResult();
                    Group group = store.group(groupID);
                    if (group == null) {
                        detail.groupId = groupID;
                        detail.resultCode = V2TIMManager.ERR_SVR_GROUP_NOT_FOUND;
                        detail.resultInfo = "no such group: " + groupID;
                    } else {
                        detail.fill(group, self);
                        detail.resultInfo = "";
                    }
                    result.add(new V2TIMGroupInfoResult(detail));
                }
            }
        }
        V2TIMManager.succeed(callback, result);
    }

    /** Writes the name, notification, introduction and face that were set; owner or admins only. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMGroupInfo.GroupData data = info.data();
        Store store = Store.get();
        synchronized (store) {
            Group group = store.group(data.groupId);
            if (group == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SVR_GROUP_NOT_FOUND, "no such group: " + data.groupId);
                return;
            }
            if (store.role(group.groupID, self) < Group.ROLE_ADMIN) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SVR_GROUP_PERMISSION_DENY, "only the owner and admins can change the group");
                return;
            }
            if (data.groupName != null) group.name = data.groupName;
            if (data.groupNotice != null) group.notification = data.groupNotice;
            if (data.groupIntroduction != null) group.introduction = data.groupIntroduction;
            if (data.groupFaceUrl != null) group.faceUrl = data.groupFaceUrl;
        }
        V2TIMManager.succeed(callback);
    }

    /** The current user's receive option for the group (V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_MESSAGE ...). */
    public void setReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Store store = Store.get();
        synchronized (store) {
            if (store.group(groupID) == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SVR_GROUP_NOT_FOUND, "no such group: " + groupID);
                return;
            }
            if (!store.setReceiveOpt(groupID, self, opt)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SVR_GROUP_PERMISSION_DENY, "not a member of " + groupID);
                return;
            }
        }
        V2TIMManager.succeed(callback);
    }

    /**
     * One page of the members passing the filter (0 all, else a sum of 1 owner, 2 admins, 4 ordinary members),
     * in join order, starting at nextSeq; the result's nextSeq is 0 on the last page.
     */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        ArrayList<V2TIMGroupMemberFullInfo> page = new ArrayList<>();
        long next;
        Store store = Store.get();
        synchronized (store) {
            if (store.group(groupID) == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SVR_GROUP_NOT_FOUND, "no such group: " + groupID);
                return;
            }
            List<Group.Member> matching = new ArrayList<>();
            for (Group.Member member : store.members(groupID)) {
                if (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL || (filter & filterBit(member.role)) != 0) {
                    matching.add(member);
                }
            }
            int from = (int) Math.max(0, Math.min(nextSeq, matching.size()));
            int to = Math.min(from + MEMBER_PAGE_SIZE, matching.size());
            for (Group.Member member : matching.subList(from, to)) {
                page.add(V2TIMGroupMemberFullInfo.of(member, store.user(member.uid)));
            }
            next = to < matching.size() ? to : 0;
        }
        V2TIMManager.succeed(callback, new V2TIMGroupMemberInfoResult(next, page));
    }

    private static int filterBit(int role) {
        switch (role) {
            case Group.ROLE_OWNER:
                return V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER;
            case Group.ROLE_ADMIN:
                return V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN;
            default:
                return V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON;
        }
    }

    /** Makes a member an admin (300) or an ordinary member (200); only the owner may. */
    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        Store store = Store.get();
        synchronized (store) {
            Group group = store.group(groupID);
            if (group == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SVR_GROUP_NOT_FOUND, "no such group: " + groupID);
                return;
            }
            if (!self.equals(group.owner)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SVR_GROUP_PERMISSION_DENY, "only the owner can set roles");
                return;
            }
            if ((role != Group.ROLE_MEMBER && role != Group.ROLE_ADMIN) || userID == null || userID.equals(group.owner)
                    || !store.isMember(groupID, userID)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "cannot give " + userID + " role " + role);
                return;
            }
            store.setRole(groupID, userID, role);
        }
        V2TIMManager.succeed(callback);
    }

    /** Removes the members: the owner may remove anyone else, admins only ordinary members. */
    public void kickGroupMember(String groupID, List<String> memberList, String reason,
                                V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMGroupMemberOperationResult> result = new ArrayList<>();
        Store store = Store.get();
        synchronized (store) {
            if (store.group(groupID) == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SVR_GROUP_NOT_FOUND, "no such group: " + groupID);
                return;
            }
            int selfRole = store.role(groupID, self);
            if (selfRole < Group.ROLE_ADMIN) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SVR_GROUP_PERMISSION_DENY, "only the owner and admins can remove members");
                return;
            }
            if (memberList != null) {
                for (String uid : memberList) {
                    int role = store.role(groupID, uid);
                    if (role == 0) {
                        result.add(new V2TIMGroupMemberOperationResult(uid, V2TIMGroupMemberOperationResult.OPERATION_RESULT_INVALID));
                    } else if (role >= selfRole) {
                        result.add(new V2TIMGroupMemberOperationResult(uid, V2TIMGroupMemberOperationResult.OPERATION_RESULT_FAIL));
                    } else {
                        store.removeMember(groupID, uid);
                        result.add(new V2TIMGroupMemberOperationResult(uid, V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC));
                    }
                }
            }
        }
        V2TIMManager.succeed(callback, result);
    }
}
