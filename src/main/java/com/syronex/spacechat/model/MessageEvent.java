/*
 * Mutable event payload: a boxed Integer tag, a primitive int, two strings and a list of strings,
 * each set and read through getters and setters that do no checking.
 */
package com.syronex.spacechat.model;

import java.util.List;

public class MessageEvent {

    /**
     * A boxed Integer, so it stays null until set, unlike mValue, which reads 0.
     */
    private Integer tagId;

    private int mValue;

    private String type; //类型
    private String value;

    /**
     * The list passed to setImages is stored and returned as the same object.
     */
    private List<String> images;


    public List<String> getImages() {
        return images;
    }

    public Integer getTagId() {
        return tagId;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * The accessor names keep the m prefix, giving getmValue and setmValue.
     */
    public int getmValue() {
        return mValue;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setmValue(int mValue) {
        this.mValue = mValue;
    }
}
