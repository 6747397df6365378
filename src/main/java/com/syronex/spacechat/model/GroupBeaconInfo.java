/*
 * Mutable record of one group entry: eleven strings, two ints and one boolean, each read and
 * written through a getter or setter that does no checking. No field is tied to another; for
 * example, nothing links bid to groupId, or ownerId to a member list. Every field is null, 0 or
 * false until its setter runs.
 */
package com.syronex.spacechat.model;

public class GroupBeaconInfo {
    private String bid;
    private String groupId;
    private String name;
    private String description;
    /**
     * logo, coverImage and faceUrl are three separate strings; when one is empty, none of them
     * falls back to another.
     */
    private String logo;
    private String coverImage;
    private String introduction;
    private String ownerId;
    /**
     * The counters are plain ints with no lower bound, so a negative value is stored as given.
     */
    private int totalMember;
    private int totalMoment;
    private String faceUrl;
    /**
     * A primitive boolean, so it reads false until set; its is-prefixed getter pairs with
     * setCustomizedBeaconGroup to give the JavaBeans property customizedBeaconGroup.
     */
    private boolean customizedBeaconGroup;
    /**
     * Kept as free text; no allowed set of values is checked here.
     */
    private String type;
    private String notification;

    public String getBid() {
        return bid;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDescription() {
        return description;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNotification() {
        return notification;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getTotalMember() {
        return totalMember;
    }

    public int getTotalMoment() {
        return totalMoment;
    }

    public String getType() {
        return type;
    }

    /**
     * The JavaBeans boolean getter form; renaming it without renaming the setter breaks the
     * property pairing.
     */
    public boolean isCustomizedBeaconGroup() {
        return customizedBeaconGroup;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCustomizedBeaconGroup(boolean customizedBeaconGroup) {
        this.customizedBeaconGroup = customizedBeaconGroup;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    public void setTotalMoment(int totalMoment) {
        this.totalMoment = totalMoment;
    }

    public void setType(String type) {
        this.type = type;
    }
}
