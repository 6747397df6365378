/*
 * Adapts Glide to the picture picker's ImageEngine. It offers a plain load; a preview load that
 * picks between a normal view and a scrollable long-image view once the bitmap size is known; and
 * fixed-size, centre-cropped loads for album covers and the grid. One instance is created lazily
 * and shared. The placeholders come from the picker library's own resources.
 */
package com.syronex.spacechat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the picture picker's images through Glide.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // No placeholder and no fixed size: Glide decodes to fit the target view.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The preview: a very long image goes into the scrollable longImageView, any other into
     * imageView. callback brackets the load with its loading indicator.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Loaded as a Bitmap because its width and height are needed to tell a long image apart.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    // The indicator is shown when loading starts and hidden on both failure and
                    // success.
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                if (callback != null) {
                    // Hidden before the null check, so even an empty result clears the indicator.
                    callback.onHideLoading();
                }
                if (resource == null) {
                    return;
                }
                // The picker library's ratio test decides; exactly one of the two views is made
                // visible and the other is set to gone.
                boolean longImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage) {
                    // A minimum scale of CENTER_CROP keeps the long image filling the view rather
                    // than shrinking to show its whole height.
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    /**
     * 相册目录封面
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Decoded at 180 by 180 pixels and cropped to fill that square, which keeps folder covers
        // small in memory.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop()
                .placeholder(R.drawable.picture_image_placeholder).into(imageView);
    }

    /**
     * 图片列表
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The same for grid cells at 200 by 200. Without asBitmap, an animated image can load as
        // an animated drawable.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.drawable.picture_image_placeholder).into(imageView);
    }
}
