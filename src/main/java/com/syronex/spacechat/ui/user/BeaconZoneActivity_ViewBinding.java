/*
 * ButterKnife binding for BeaconZoneActivity. The constructor looks up each annotated view by id,
 * assigns it into the activity's fields, and routes the back, publish and edit clicks to
 * onViewClicked. It keeps the clickable views so that unbind can later detach their listeners and
 * null every field. After that the binding cannot be reused.
 */
package com.syronex.spacechat.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.syronex.spacechat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BeaconZoneActivity_ViewBinding implements Unbinder {
    private BeaconZoneActivity target;
    /**
     * Clickable views retained only so unbind can remove their listeners.
     */
    private View ivUpdateView;
    private View backView;
    private View publishView;

    @UiThread
    public BeaconZoneActivity_ViewBinding(BeaconZoneActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BeaconZoneActivity_ViewBinding(final BeaconZoneActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type. A layout change that drops one of these ids therefore fails here, at bind
        // time.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagers, "field 'viewPager'", ViewPager.class);
        View view;
        // The edit button is both a field and a click target, so it is found once and then cast,
        // not looked up twice.
        view = Utils.findRequiredView(source, R.id.iv_update, "field 'ivUpdate' and method 'onViewClicked'");
        target.ivUpdate = Utils.castView(view, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
        ivUpdateView = view;
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvGg = Utils.findRequiredViewAsType(source, R.id.tv_gg, "field 'tvGg'", TextView.class);
        target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tvMemberNum'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Back and publish have no field, only the click handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_publish, "method 'onViewClicked'");
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BeaconZoneActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBg = null;
        target.ivUser = null;
        target.tvName = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.ivUpdate = null;
        target.tvGg = null;
        target.tvMemberNum = null;
        target.appBarLayout = null;
        target.toolbar = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        ivUpdateView.setOnClickListener(null);
        ivUpdateView = null;
        backView.setOnClickListener(null);
        backView = null;
        publishView.setOnClickListener(null);
        publishView = null;
    }
}
