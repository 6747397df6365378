/*
 * Page of timeline posts for the list adapters. Each ContentBean is a post with its author, text,
 * images, likes and remarks, and it implements MultiItemEntity so an adapter picks the row layout
 * from getItemType. The likes and remarks lists are handed out live, so edits through their
 * getters change the post itself. Only the beacon flag, itemType and targetActivity have setters
 * on the post; the rest is read-only.
 */
package com.syronex.spacechat.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of timeline posts.
 */
public class TimeLine {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * A post. itemType and targetActivity are set on the client: itemType is the number of images
     * (0-4) and picks the row layout, targetActivity names the list the comment result goes back
     * to. timestamp is in milliseconds.
     */
    public static class ContentBean implements MultiItemEntity {

        private int id;
        private String uid;
        private String bid;
        private String nickname;
        private String imagePath;
        private String content;
        private long timestamp;
        /**
         * Has no initializer, unlike the two lists below, so it can be null; check it before
         * reading its size.
         */
        private List<String> imageUrls;
        /**
         * Callers insert and remove likes and remarks in place, so both lists start empty rather
         * than null.
         */
        private List<ThumbsupUsersBean> thumbsupUsers = new ArrayList<>();
        private List<RemarkListBean> remarkList = new ArrayList<>();
        private boolean beacon;
        private String beaconName;
        /**
         * Example: a post with three imageUrls gets itemType 3 and the three-image row, and with
         * none it gets 0. These are the same numbers as TimeLineItem's NULL_IMG to FOUR_IMG.
         */
        private int itemType;
        /**
         * Set with setTargetActivity and read back as a plain String; nothing here checks the
         * value.
         */
        private String targetActivity;

        public int getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getBid() {
            return bid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getContent() {
            return content;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }

        public List<ThumbsupUsersBean> getThumbsupUsers() {
            // Returns the live list, not a copy, so any change through it shows up on this post at
            // once.
            return thumbsupUsers;
        }

        public List<RemarkListBean> getRemarkList() {
            // Also a live list; RemarkListBean entries added here stay attached to this post
            // object.
            return remarkList;
        }

        /**
         * Has a setter, so the flag can be changed on the client, while beaconName has none and
         * stays as received.
         */
        public boolean isBeacon() {
            return beacon;
        }

        public void setBeacon(boolean beacon) {
            this.beacon = beacon;
        }

        public String getBeaconName() {
            return beaconName;
        }

        @Override
        public int getItemType() {
            // Read by the adapter through MultiItemEntity; it stays 0, the no-image layout, unless
            // setItemType ran.
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getTargetActivity() {
            return targetActivity;
        }

        public void setTargetActivity(String targetActivity) {
            this.targetActivity = targetActivity;
        }

        /**
         * A like. id is the like record's own id, the one a delete of the like sends.
         */
        public static class ThumbsupUsersBean {

            private int id;
            private String uid;
            private String nickname;
            private String imagePath;

            public int getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            /**
             * The setters on uid, nickname and imagePath let a like be built on the client and
             * inserted into thumbsupUsers. id has no setter, so it stays 0 on such an entry.
             */
            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }
        }

        /**
         * A remark, also parsed from a CommentInfo JSON. id is a Long because it travels as the
         * "toReplyId" extra, which is read with getLongExtra.
         */
        public static class RemarkListBean {

            /**
             * A boxed Long, so it is null until set, and code that unboxes it to pass it as a long
             * must check it first.
             */
            private Long id;
            private String bid;
            private String uid;
            private String nickname;
            private String content;
            /**
             * Every field has a setter, so a remark can be assembled on the client and added to
             * remarkList.
             */
            private String replyUid;
            private String replyNickname;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getBid() {
                return bid;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getReplyUid() {
                return replyUid;
            }

            public void setReplyUid(String replyUid) {
                this.replyUid = replyUid;
            }

            public String getReplyNickname() {
                return replyNickname;
            }

            public void setReplyNickname(String replyNickname) {
                this.replyNickname = replyNickname;
            }
        }
    }
}
