/*
 * Loads images into views through Glide with the app's own placeholder icons: plain pictures, or
 * avatars cropped to a circle. The placeholder shows while loading, the fallback when the url is
 * null and the error image when loading fails; dontAnimate skips the fade-in.
 */
package com.syronex.spacechat.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syronex.spacechat.R;

public class GlideUtil {

    /**
     * A picture, with the large placeholder while loading and when the url is missing or fails.
     */
    public static void setImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.mipmap.ic_big_ing).fallback(R.mipmap.ic_big_ing).error(R.mipmap.ic_big_ing).dontAnimate().into(imageView);
    }

    /**
     * An avatar cropped to a circle, with the default user icon in its place until or unless it
     * loads.
     */
    public static void setUserCircularImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.mipmap.ic_normal_user_icon).fallback(R.mipmap.ic_normal_user_icon).error(R.mipmap.ic_normal_user_icon).dontAnimate().circleCrop().into(imageView);
    }
}
