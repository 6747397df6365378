/*
 * Holds one group record as plain mutable data. An outer holder carries a basic-info bean, a
 * detail-info bean, a string tag, an int type selector and two int fields the selector can be
 * matched against. Each nested bean carries the same group fields and differs only in the type of
 * its custom member. No method computes, checks or copies anything: every getter returns the
 * stored field and every setter overwrites it, so objects can be filled and read in any order.
 */
package com.syronex.spacechat.model;

public class MyGroup {

    /**
     * Plain instance field, not static, so each MyGroup carries its own value; null until setTAG
     * is called.
     */
    private String TAG ;
    /**
     * These two are per-object mutable ints, not constants, and both start at 0. Until their
     * setters run, getGROUP_INFO_TYPE_BASE(), getGROUP_INFO_TYPE_DETAIL() and an unset
     * getGroupInfoType() all return 0.
     */
    private int GROUP_INFO_TYPE_BASE;
    private int GROUP_INFO_TYPE_DETAIL;
    /**
     * Either or both beans may be null. Nothing ties which one is set to the value held in
     * groupInfoType.
     */
    private TimGroupBaseInfoBean timGroupBaseInfo;
    private TimGroupDetailInfoBean timGroupDetailInfo;
    /**
     * setGroupInfoType accepts any int; no range is checked against the two type fields.
     */
    private int groupInfoType;



    public int getGROUP_INFO_TYPE_BASE() {
        return GROUP_INFO_TYPE_BASE;
    }

    public int getGROUP_INFO_TYPE_DETAIL() {
        return GROUP_INFO_TYPE_DETAIL;
    }

    public int getGroupInfoType() {
        return groupInfoType;
    }

    public String getTAG() {
        return TAG;
    }

    /**
     * Returns the held bean itself, so edits made through the returned object change this MyGroup
     * as well.
     */
    public TimGroupBaseInfoBean getTimGroupBaseInfo() {
        return timGroupBaseInfo;
    }

    public TimGroupDetailInfoBean getTimGroupDetailInfo() {
        return timGroupDetailInfo;
    }

    public void setGROUP_INFO_TYPE_BASE(int GROUP_INFO_TYPE_BASE) {
        this.GROUP_INFO_TYPE_BASE = GROUP_INFO_TYPE_BASE;
    }

    public void setGROUP_INFO_TYPE_DETAIL(int GROUP_INFO_TYPE_DETAIL) {
        this.GROUP_INFO_TYPE_DETAIL = GROUP_INFO_TYPE_DETAIL;
    }

    public void setGroupInfoType(int groupInfoType) {
        this.groupInfoType = groupInfoType;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    /**
     * Stores the caller's reference, so the caller and this holder share one bean afterwards.
     */
    public void setTimGroupBaseInfo(TimGroupBaseInfoBean timGroupBaseInfo) {
        this.timGroupBaseInfo = timGroupBaseInfo;
    }

    public void setTimGroupDetailInfo(TimGroupDetailInfoBean timGroupDetailInfo) {
        this.timGroupDetailInfo = timGroupDetailInfo;
    }

    /**
     * Basic group data whose fields are independent storage with no cross-checks. For example,
     * memberNum 12 with maxMemberNum 10, or onlineMemberNum above memberNum, is stored as given.
     * It extends nothing but Object and shares no parent with TimGroupDetailInfoBean, so code
     * handling both must treat them separately.
     */
    public static class TimGroupBaseInfoBean {

        /**
         * The time fields are 32-bit signed ints with no unit fixed in this code; a value above
         * 2147483647 cannot be held.
         */
        private int createTime;
        private CustomBean custom;
        private String groupFaceUrl;
        private String groupId;
        private String groupIntroduction;
        private String groupName;
        private String groupNotice;
        private String groupOwner;
        private String groupType;
        private int intAddOption;
        /**
         * The accessors are isIsSilenceAll and setIsSilenceAll, so under JavaBeans naming the
         * property reads as isSilenceAll. It is false when unset.
         */
        private boolean isSilenceAll;
        private int joinTime;
        private int lastInfoTime;
        private int lastMsgTime;
        private int maxMemberNum;
        private int memberNum;
        private int onlineMemberNum;
        /**
         * recvOpt, role and intAddOption are raw ints; this class defines no named values for
         * them, and an unset one reads 0.
         */
        private int recvOpt;
        private int role;
        private int unReadMessageNum;

        public int getCreateTime() {
            return createTime;
        }

        /**
         * May return null when setCustom was never called, so callers must check before reaching
         * getSPCGroupType.
         */
        public CustomBean getCustom() {
            return custom;
        }

        public String getGroupFaceUrl() {
            return groupFaceUrl;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupIntroduction() {
            return groupIntroduction;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupNotice() {
            return groupNotice;
        }

        public String getGroupOwner() {
            return groupOwner;
        }

        public String getGroupType() {
            return groupType;
        }

        public int getIntAddOption() {
            return intAddOption;
        }

        public int getJoinTime() {
            return joinTime;
        }

        public int getLastInfoTime() {
            return lastInfoTime;
        }

        public int getLastMsgTime() {
            return lastMsgTime;
        }

        public int getMaxMemberNum() {
            return maxMemberNum;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public int getOnlineMemberNum() {
            return onlineMemberNum;
        }

        public int getRecvOpt() {
            return recvOpt;
        }

        public int getRole() {
            return role;
        }

        public int getUnReadMessageNum() {
            return unReadMessageNum;
        }

        public boolean isIsSilenceAll() {
            return isSilenceAll;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        /**
         * Accepts null and keeps the caller's reference without copying.
         */
        public void setCustom(CustomBean custom) {
            this.custom = custom;
        }

        public void setGroupFaceUrl(String groupFaceUrl) {
            this.groupFaceUrl = groupFaceUrl;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupIntroduction(String groupIntroduction) {
            this.groupIntroduction = groupIntroduction;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupNotice(String groupNotice) {
            this.groupNotice = groupNotice;
        }

        public void setGroupOwner(String groupOwner) {
            this.groupOwner = groupOwner;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public void setIntAddOption(int intAddOption) {
            this.intAddOption = intAddOption;
        }

        public void setIsSilenceAll(boolean isSilenceAll) {
            this.isSilenceAll = isSilenceAll;
        }

        public void setJoinTime(int joinTime) {
            this.joinTime = joinTime;
        }

        public void setLastInfoTime(int lastInfoTime) {
            this.lastInfoTime = lastInfoTime;
        }

        public void setLastMsgTime(int lastMsgTime) {
            this.lastMsgTime = lastMsgTime;
        }

        public void setMaxMemberNum(int maxMemberNum) {
            this.maxMemberNum = maxMemberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public void setOnlineMemberNum(int onlineMemberNum) {
            this.onlineMemberNum = onlineMemberNum;
        }

        public void setRecvOpt(int recvOpt) {
            this.recvOpt = recvOpt;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setUnReadMessageNum(int unReadMessageNum) {
            this.unReadMessageNum = unReadMessageNum;
        }

        /**
         * Wraps a single byte array and nothing else.
         */
        public static class CustomBean {

            /**
             * Raw bytes with no decoding here; null until set.
             */
            private byte[] SPCGroupType;

            /**
             * Returns the stored array itself, not a copy, so writing into the returned array
             * changes this bean's content.
             */
            public byte[] getSPCGroupType() {
                return SPCGroupType;
            }

            /**
             * Keeps the caller's array reference; later writes the caller makes to that array show
             * up through the getter.
             */
            public void setSPCGroupType(byte[] SPCGroupType) {
                this.SPCGroupType = SPCGroupType;
            }
        }
    }

    /**
     * Same fields and accessors as TimGroupBaseInfoBean, but custom is a CustomBeanX, so no custom
     * bytes can be read back from this bean.
     */
    public static class TimGroupDetailInfoBean {

        private int createTime;
        /**
         * Null until setCustom is called; even when set, the object carries no fields.
         */
        private CustomBeanX custom;
        private String groupFaceUrl;
        private String groupId;
        private String groupIntroduction;
        private String groupName;
        private String groupNotice;
        private String groupOwner;
        private String groupType;
        private int intAddOption;
        /**
         * As in the base bean, the pair isIsSilenceAll/setIsSilenceAll exposes this boolean, false
         * by default.
         */
        private boolean isSilenceAll;
        private int joinTime;
        private int lastInfoTime;
        private int lastMsgTime;
        private int maxMemberNum;
        private int memberNum;
        private int onlineMemberNum;
        private int recvOpt;
        /**
         * An unset role, recvOpt or intAddOption reads 0, which is indistinguishable from an
         * explicit 0.
         */
        private int role;
        private int unReadMessageNum;

        public int getCreateTime() {
            return createTime;
        }

        public CustomBeanX getCustom() {
            return custom;
        }

        public String getGroupFaceUrl() {
            return groupFaceUrl;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupIntroduction() {
            return groupIntroduction;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupNotice() {
            return groupNotice;
        }

        public String getGroupOwner() {
            return groupOwner;
        }

        public String getGroupType() {
            return groupType;
        }

        public int getIntAddOption() {
            return intAddOption;
        }

        public int getJoinTime() {
            return joinTime;
        }

        public int getLastInfoTime() {
            return lastInfoTime;
        }

        public int getLastMsgTime() {
            return lastMsgTime;
        }

        public int getMaxMemberNum() {
            return maxMemberNum;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public int getOnlineMemberNum() {
            return onlineMemberNum;
        }

        public int getRecvOpt() {
            return recvOpt;
        }

        public int getRole() {
            return role;
        }

        public int getUnReadMessageNum() {
            return unReadMessageNum;
        }

        public boolean isIsSilenceAll() {
            return isSilenceAll;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        /**
         * Accepts null; getCustom then returns null.
         */
        public void setCustom(CustomBeanX custom) {
            this.custom = custom;
        }

        public void setGroupFaceUrl(String groupFaceUrl) {
            this.groupFaceUrl = groupFaceUrl;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupIntroduction(String groupIntroduction) {
            this.groupIntroduction = groupIntroduction;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupNotice(String groupNotice) {
            this.groupNotice = groupNotice;
        }

        public void setGroupOwner(String groupOwner) {
            this.groupOwner = groupOwner;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public void setIntAddOption(int intAddOption) {
            this.intAddOption = intAddOption;
        }

        public void setIsSilenceAll(boolean isSilenceAll) {
            this.isSilenceAll = isSilenceAll;
        }

        public void setJoinTime(int joinTime) {
            this.joinTime = joinTime;
        }

        public void setLastInfoTime(int lastInfoTime) {
            this.lastInfoTime = lastInfoTime;
        }

        public void setLastMsgTime(int lastMsgTime) {
            this.lastMsgTime = lastMsgTime;
        }

        public void setMaxMemberNum(int maxMemberNum) {
            this.maxMemberNum = maxMemberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public void setOnlineMemberNum(int onlineMemberNum) {
            this.onlineMemberNum = onlineMemberNum;
        }

        public void setRecvOpt(int recvOpt) {
            this.recvOpt = recvOpt;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setUnReadMessageNum(int unReadMessageNum) {
            this.unReadMessageNum = unReadMessageNum;
        }

        /**
         * Declares no fields or methods, so only whether an instance is present or null can be
         * observed.
         */
        public static class CustomBeanX {
        }
    }
}
