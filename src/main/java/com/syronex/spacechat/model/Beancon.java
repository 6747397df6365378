/*
 * Read-only page of beacons: getContent returns the list itself, and each ContentBean pairs a
 * beacon's bid, name, logo and description with its IM groupId. There are no setters, so nothing
 * here changes a beacon's values.
 */
package com.syronex.spacechat.model;

import java.util.List;

/**
 * One page of beacons the user belongs to.
 */
public class Beancon {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * A beacon. groupId is the IM group that belongs to it.
     */
    public static class ContentBean {

        private String bid;
        private String groupId;
        private String name;
        private String logo;
        private String description;

        public String getBid() {
            return bid;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getDescription() {
            return description;
        }
    }
}
