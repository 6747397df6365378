/*
 * Extends the quick-adapter view holder with image-loading and animation helpers that the adapters
 * in this package call from convert. Each helper looks up a child view by id, acts on it, and
 * returns this so calls can be chained. Image requests go through Glide with the application
 * context, so they are tied to the application's lifecycle, not to an activity's.
 */
package com.syronex.spacechat.ui.adapter;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syronex.spacechat.App;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.TimeLine;
import com.syronex.spacechat.widget.LikesView;

import java.util.List;

public class AdapterViewHolder extends BaseViewHolder {

    public AdapterViewHolder(View view) {
        super(view);
    }

    /**
     * 自适应宽高
     */
    public AdapterViewHolder loadScaledImage(int viewId, int width, int height, String url) {
        ImageView view = getView(viewId);
        ViewGroup.LayoutParams vl = view.getLayoutParams();
        int deviceWidth = App.getAppContext().getResources().getDisplayMetrics().widthPixels;
        // The view takes half the screen width and a height that keeps the image's width-to-height
        // ratio, clamped to 186..594 px. On a 1080 px screen, a 1000x800 image gives width 540,
        // scale 0.54 and height 432. A 1000x2000 image would reach 1080 and is clamped to 594.
        vl.width = deviceWidth / 2;
        // The double division means width 0 gives Infinity rather than an exception. The cast then
        // yields Integer.MAX_VALUE, which the clamp turns into 594, or 186 when height is also 0,
        // since 0 times Infinity is NaN and casts to 0.
        double scale = vl.width * 1.0 / width;
        vl.height = (int) (height * scale);
        if (vl.height <= 186) {
            vl.height = 186;
        } else if (vl.height >= 594) {
            vl.height = 594;
        }
        view.setLayoutParams(vl);

        // override decodes the image at the computed view size, and centerCrop fills that box
        // without stretching.
        Glide.with(App.getAppContext())
                .load(url)
                .centerCrop()
                .dontAnimate()
                .override(vl.width, vl.height)
                .into(view);
        return this;
    }


    /**
     * The default user icon serves as the placeholder while loading, the fallback for a null url
     * and the image on error. dontAnimate drops Glide's fade, so recycled rows swap images at
     * once.
     */
    public AdapterViewHolder loadImage(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(App.getAppContext()).load(url).placeholder(R.mipmap.ic_normal_user_icon).fallback(R.mipmap.ic_normal_user_icon).error(R.mipmap.ic_normal_user_icon).dontAnimate().into(view);
        return this;
    }


    public AdapterViewHolder startBounceAnimation(int viewId) {
        RelativeLayout view = getView(viewId);
        // Moves the view 30 px up, back to rest and up again over 1.3 s, repeating without end.
        // The id must name a RelativeLayout, or the assignment from getView throws
        // ClassCastException.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", -30, 0, -30);
        translationY.setDuration(1300);
        translationY.setRepeatCount(ObjectAnimator.INFINITE);
        translationY.start();
        return this;
    }

    /**
     * Same defaults as loadImage, but loads a drawable resource id instead of a url.
     */
    public AdapterViewHolder loadImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        Glide.with(App.getAppContext()).load(resId).placeholder(R.mipmap.ic_normal_user_icon).fallback(R.mipmap.ic_normal_user_icon).error(R.mipmap.ic_normal_user_icon).dontAnimate().into(view);
        return this;
    }

    public AdapterViewHolder loadBigImage(int viewId, String url) {
        ImageView view = getView(viewId);
        // Uses the large placeholder for loading, null and error states, and center-crops to fill
        // the view.
        Glide.with(App.getAppContext()).load(url).placeholder(R.mipmap.ic_big_ing).fallback(R.mipmap.ic_big_ing).error(R.mipmap.ic_big_ing).dontAnimate().centerCrop().into(view);
        return this;
    }

    /**
     * 加载图片，指定圆角
     *
     * @param radius 圆角值
     */
    public AdapterViewHolder loadRoundedImage(int viewId, int radius, String url) {
        ImageView view = getView(viewId);
        RequestOptions options = new RequestOptions();
        // The crop goes in with the rounding: apply() replaces the centerCrop() before it.
        options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        Glide.with(App.getAppContext())
                .load(url)
                .centerCrop()
                .apply(options)
                .into(view);
        return this;
    }

    /*  设置点赞人  */
    public AdapterViewHolder setLikes(int viewId, List<TimeLine.ContentBean.ThumbsupUsersBean> thumbsupUsers) {
        // Hands the list to the LikesView and then asks it to refresh its display.
        LikesView likesView = getView(viewId);
        likesView.setList(thumbsupUsers);
        likesView.notifyDataSetChanged();
        return this;
    }

}
