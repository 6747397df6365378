/*
 * Holds two separately filled descriptions of one group, each a nested bean carrying the same
 * group fields: id, name, owner, type, notice, counts, times, role and options. The
 * V2TIMGroupInfoBean side nests the detail one level deeper and adds int type markers and a TAG
 * string; the TimGroupDetailInfoResultBean side keeps the detail fields directly. The two custom
 * sub-beans store SPCGroupType in two shapes, a List of Integer and a byte array. No method copies
 * data between the two sides or checks them against each other.
 */
package com.syronex.spacechat.model;

import java.util.List;

/**
 * Either wrapped bean may be null, since nothing requires both to be set; callers must check the
 * side they read.
 */
public class GroupInfo {
    private TimGroupDetailInfoResultBean timGroupDetailInfoResult;
    private V2TIMGroupInfoBean v2TIMGroupInfo;

    public TimGroupDetailInfoResultBean getTimGroupDetailInfoResult() {
        return timGroupDetailInfoResult;
    }

    public V2TIMGroupInfoBean getV2TIMGroupInfo() {
        return v2TIMGroupInfo;
    }

    public void setTimGroupDetailInfoResult(TimGroupDetailInfoResultBean timGroupDetailInfoResult) {
        this.timGroupDetailInfoResult = timGroupDetailInfoResult;
    }

    public void setV2TIMGroupInfo(V2TIMGroupInfoBean v2TIMGroupInfo) {
        this.v2TIMGroupInfo = v2TIMGroupInfo;
    }

    /**
     * Adds a level of nesting: the group detail lives in timGroupDetailInfo, alongside type
     * markers, rather than in this class itself.
     */
    public static class V2TIMGroupInfoBean {

        private TimGroupDetailInfoBean timGroupDetailInfo;
        /**
         * GROUP_INFO_TYPE_BASE and GROUP_INFO_TYPE_DETAIL are per-instance fields with setters,
         * not static constants. Both start at 0, so they compare equal until written, and two
         * instances can hold different values.
         */
        private int GROUP_INFO_TYPE_BASE;
        private int GROUP_INFO_TYPE_DETAIL;
        /**
         * Nothing checks groupInfoType against the two marker fields; any int is accepted.
         */
        private int groupInfoType;
        /**
         * An instance field, not a static constant, so it stays null until setTAG runs.
         */
        private String TAG;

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
         * Returns the stored detail bean itself, so changes made through it show in this object.
         */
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

        public void setTimGroupDetailInfo(TimGroupDetailInfoBean timGroupDetailInfo) {
            this.timGroupDetailInfo = timGroupDetailInfo;
        }

        /**
         * Carries the same group fields as TimGroupDetailInfoResultBean, except that custom is a
         * CustomBeanX, whose SPCGroupType is a List of Integer rather than a byte array.
         */
        public static class TimGroupDetailInfoBean {

            /**
             * The four time fields are ints, not longs, so no value above 2147483647 can be held;
             * the class sets no unit for them.
             */
            private int createTime;
            private CustomBeanX custom;
            private String groupFaceUrl;
            private String groupId;
            private String groupIntroduction;
            private String groupName;
            private String groupNotice;
            private String groupOwner;
            private String groupType;
            private int joinTime;
            private int lastInfoTime;
            private int lastMsgTime;
            /**
             * The member counts are independent ints; nothing enforces memberNum <= maxMemberNum
             * or onlineMemberNum <= memberNum.
             */
            private int maxMemberNum;
            private int memberNum;
            private int onlineMemberNum;
            private int recvOpt;
            /**
             * resultCode stays 0 and resultInfo stays null until set; no method here reads either
             * one to decide anything.
             */
            private int resultCode;
            private String resultInfo;
            /**
             * role, recvOpt and intAddOption are raw ints with no range check; any value is stored
             * as given.
             */
            private int role;
            private int unReadMessageNum;
            private int intAddOption;
            /**
             * Because the field name starts with "is", the accessors become isIsSilenceAll and
             * setIsSilenceAll, which JavaBeans introspection maps to a property named
             * isSilenceAll.
             */
            private boolean isSilenceAll;

            public int getCreateTime() {
                return createTime;
            }

            /**
             * May be null, so a caller reading getCustom().getSPCGroupType() must check both
             * levels.
             */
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

            public int getResultCode() {
                return resultCode;
            }

            public String getResultInfo() {
                return resultInfo;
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

            public void setResultCode(int resultCode) {
                this.resultCode = resultCode;
            }

            public void setResultInfo(String resultInfo) {
                this.resultInfo = resultInfo;
            }

            public void setRole(int role) {
                this.role = role;
            }

            public void setUnReadMessageNum(int unReadMessageNum) {
                this.unReadMessageNum = unReadMessageNum;
            }

            /**
             * getSPCGroupType returns the stored list itself, so a caller that changes the list
             * changes this bean.
             */
            public static class CustomBeanX {
                private List<Integer> SPCGroupType;

                public List<Integer> getSPCGroupType() {
                    return SPCGroupType;
                }

                public void setSPCGroupType(List<Integer> SPCGroupType) {
                    this.SPCGroupType = SPCGroupType;
                }
            }
        }
    }

    /**
     * Flat counterpart of TimGroupDetailInfoBean: the same fields sit directly in this class, with
     * custom typed as CustomBean.
     */
    public static class TimGroupDetailInfoResultBean {

        /**
         * The time fields are ints here as well, so a value needing more than 32 bits cannot be
         * stored.
         */
        private int createTime;
        private String groupFaceUrl;
        private String groupId;
        private String groupIntroduction;
        private String groupName;
        private String groupNotice;
        private String groupOwner;
        private String groupType;
        private int joinTime;
        private int lastInfoTime;
        private int lastMsgTime;
        private int maxMemberNum;
        /**
         * memberNum, maxMemberNum and onlineMemberNum are set independently, and the class does
         * not relate them.
         */
        private int memberNum;
        private int onlineMemberNum;
        private int recvOpt;
        private int resultCode;
        private String resultInfo;
        private int role;
        private int unReadMessageNum;
        /**
         * Null until setCustom runs, so readers of its SPCGroupType must check it first.
         */
        private CustomBean custom;
        private int intAddOption;
        private boolean isSilenceAll;

        public int getCreateTime() {
            return createTime;
        }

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

        public int getResultCode() {
            return resultCode;
        }

        public String getResultInfo() {
            return resultInfo;
        }

        public int getRole() {
            return role;
        }

        public int getUnReadMessageNum() {
            return unReadMessageNum;
        }

        /**
         * Same naming as in TimGroupDetailInfoBean: the getter isIsSilenceAll comes from the field
         * name isSilenceAll, and the flag reads false until setIsSilenceAll runs.
         */
        public boolean isIsSilenceAll() {
            return isSilenceAll;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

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

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultInfo(String resultInfo) {
            this.resultInfo = resultInfo;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setUnReadMessageNum(int unReadMessageNum) {
            this.unReadMessageNum = unReadMessageNum;
        }

        /**
         * Stores SPCGroupType as raw bytes, unlike the List of Integer in CustomBeanX, so moving
         * the value between the two beans needs an explicit conversion.
         */
        public static class CustomBean {

            private byte[] SPCGroupType;

            /**
             * Returns the stored array itself, so a caller that writes into its elements changes
             * this bean's data.
             */
            public byte[] getSPCGroupType() {
                return SPCGroupType;
            }

            /**
             * Keeps the passed array reference, so later changes the caller makes to that array
             * show through this bean.
             */
            public void setSPCGroupType(byte[] SPCGroupType) {
                this.SPCGroupType = SPCGroupType;
            }
        }
    }
}
