/*
 * Public mutable fields for one selectable image entry.
 */
package com.syronex.spacechat.model;

import android.graphics.drawable.Drawable;

public class ImageModel {
    public String flag = null;
    public Drawable icon = null;

    public boolean isSelected = false;
}
