/*
 * Region list reply that carries its own code, message and data instead of using BaseModel; data
 * holds the regions list. RegionsBean is the only class here with setters, and it has one for
 * every field, so entries can be built or completed on the client.
 */
package com.syronex.spacechat.model;

import java.util.List;

/**
 * Reply to the region list, without the BaseModel wrapper. The contact list reuses RegionsBean
 * for friends.
 */
public class City {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RegionsBean> regions;

        public List<RegionsBean> getRegions() {
            return regions;
        }

        /**
         * sortLetters and letter are filled on the client: sortLetters is the index letter
         * ("A"-"Z" or "#"), and letter is true on the first entry of each letter group, the one
         * that shows the header.
         */
        public static class RegionsBean {

            private String shortName;
            private String userId;
            private String faceUrl;
            private String sortLetters;
            /**
             * Example: sorted entries with sortLetters "A", "A", "B" get letter true, false, true,
             * so headers show above the first A and above the B.
             */
            private boolean letter;

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getFaceUrl() {
                return faceUrl;
            }

            public void setFaceUrl(String faceUrl) {
                this.faceUrl = faceUrl;
            }

            public String getSortLetters() {
                return sortLetters;
            }

            /**
             * Holds one index letter, "A" to "Z" or "#", per the grouping rule above; nothing here
             * checks the value.
             */
            public void setSortLetters(String sortLetters) {
                this.sortLetters = sortLetters;
            }

            public boolean getLetter() {
                return letter;
            }

            public void setLetter(boolean letter) {
                this.letter = letter;
            }
        }
    }
}
