/*
 * Minimal MultiItemEntity that carries only a layout type; the constants name the image counts a
 * timeline row can show.
 */
package com.syronex.spacechat.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A timeline row typed by its number of images, the types TimeLineAdapter lays out.
 * itemType is fixed at construction and has no setter. NULL_IMG is 0 and ONE_IMG to FOUR_IMG are 1
 * to 4, returned through getItemType.
 */
public class TimeLineItem implements MultiItemEntity {

    public static final int ONE_IMG = 1;
    public static final int TWO_IMG = 2;
    public static final int THREE_IMG = 3;
    public static final int FOUR_IMG = 4;
    public static final int NULL_IMG = 0;

    /**
     * No range check: any int is stored, and getItemType returns a value outside 0-4 unchanged.
     */
    public TimeLineItem(int itemType) {
        this.itemType = itemType;
    }

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

}
