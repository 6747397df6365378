/*
 * Extends FileMsgBody with thumbnail locations, a compression flag and pixel dimensions. It can be
 * built empty, through the three-argument constructor, or through obtain, which also sets the two
 * thumbnail strings and the flag. Width and height are left at 0 by every construction path, until
 * their setters run.
 */
package com.syronex.spacechat.model;

public class ImageMsgBody extends FileMsgBody {
    /**
     * 是否已经是压缩图片
     */
    private boolean compress;

    /**
     * 本地缩略图地址
     */
    private String thumbPath;

    /**
     * 服务器缩略图地址
     */
    private String thumbUrl;

    /**
     * 图片真实高度
     */
    private int height;

    /**
     * 图片真实宽度
     */
    private int width;

    /**
     * Leaves every field at its default: null strings, 0 dimensions and compress false.
     */
    public ImageMsgBody() {
    }

    /**
     * Sets only the thumbnail pair and the flag; the inherited file fields and the dimensions stay
     * unset.
     */
    public ImageMsgBody(String thumbPath, String thumbUrl, boolean compress) {
        this.thumbPath = thumbPath;
        this.thumbUrl = thumbUrl;
        this.compress = compress;
    }

    /**
     * Calls toString on both strings, so a null thumbPath or thumbUrl throws NullPointerException
     * here; for a String argument, toString returns that same instance.
     */
    public static ImageMsgBody obtain(String thumbPath, String thumbUrl, boolean compress) {
        return new ImageMsgBody(thumbPath.toString(), thumbUrl.toString(), compress);
    }

    public int getHeight() {
        return height;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints only the fields this class declares; inherited ones such as localPath, remoteUrl
        // and size do not appear.
        return "ImageMsgBody{" +
                "thumbPath='" + thumbPath + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", compress=" + compress +
                ", height=" + height +
                ", width=" + width +
                '}';
    }
}
