/*
 * Carries version and update data as four plain strings, each null until set. Nothing here parses
 * or compares them; a plain String comparison would order "1.10" before "1.9".
 */
package com.syronex.spacechat.model;

public class Version {

    private String currentVersion;
    /**
     * Stored independently of currentVersion; no check keeps one at or above the other.
     */
    private String maxVersion;
    private String androidDownloadUrl;
    private String updateContent;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public String getAndroidDownloadUrl() {
        return androidDownloadUrl;
    }

    public void setAndroidDownloadUrl(String androidDownloadUrl) {
        this.androidDownloadUrl = androidDownloadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}
