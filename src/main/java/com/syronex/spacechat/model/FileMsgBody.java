/*
 * Extends MsgBody with the data of a file attachment: local and remote locations, size, name,
 * digest, extension and a free-form extra string. Each field is set on its own, and none is
 * derived from another; for example, size stays 0 until setSize runs, whatever localPath holds.
 */
package com.syronex.spacechat.model;

/**
 * ImageMsgBody builds on this class, adding thumbnail and dimension fields to the ones here.
 */
public class FileMsgBody extends MsgBody {
    /**
     * 本地文件地址
     */
    private String localPath;

    /**
     * 服务器地址
     */

    private String remoteUrl;

    /**
     * 扩展字段
     */
    private String extra;

    /**
     * 文件大小
     */
    private long size;

    /**
     * 文件名
     */
    private String displayName;

    /**
     * 文件的MD5
     */
    private String md5;

    /**
     * 文件的后缀名
     */
    private String ext;

    public String getDisplayName() {
        return displayName;
    }

    public String getExt() {
        return ext;
    }

    public String getExtra() {
        return extra;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMd5() {
        return md5;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /**
     * The field is a long, so values above Integer.MAX_VALUE fit.
     */
    public long getSize() {
        return size;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
