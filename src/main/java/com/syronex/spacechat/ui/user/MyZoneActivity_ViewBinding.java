/*
 * Wires a MyZoneActivity to its layout by looking up each required view by id, casting it and
 * storing it in the activity's field, and sends taps on six of those views to the activity's
 * onViewClicked. The one-argument constructor searches the window's decor view and hands off to
 * the two-argument one, which does all the work. Views that got a click listener are also kept in
 * this object's own fields, so unbind can remove those listeners after it nulls the activity's
 * fields. unbind works once; a second call throws.
 */
package com.syronex.spacechat.ui.user;

import android.view.View;
import android.widget.FrameLayout;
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

public class MyZoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards is how unbind tells that it already
     * ran.
     */
    private MyZoneActivity target;

    /**
     * These six views carry listeners that capture the activity, and they are held here so unbind
     * can still reach them after the activity's fields are cleared.
     */
    private View bgView;
    private View chatView;
    private View updateView;
    private View addFriendView;
    private View menuView;
    private View backView;

    @UiThread
    public MyZoneActivity_ViewBinding(MyZoneActivity target) {
        // With the decor view as the root, the lookups search the whole window's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyZoneActivity_ViewBinding(final MyZoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if no view with this id exists under source, and its error
        // message names the description string, so the layout must contain every id looked up
        // below.
        view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onViewClicked'");
        // castView fails the same way if the view found is not an ImageView, so the layout and the
        // field type must agree.
        target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        bgView = view;
        // The debouncing listener drops further clicks on any debounced view until a re-enable
        // posted to the main thread has run, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same method, which must tell the views apart by v's
                // id.
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in one call, with the same throw on a
        // missing id or a wrong type.
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvChatId = Utils.findRequiredViewAsType(source, R.id.tv_chat_id, "field 'tvChatId'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.frameFriend = Utils.findRequiredViewAsType(source, R.id.frame_friend, "field 'frameFriend'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
        target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
        chatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_update, "field 'ivUpdate' and method 'onViewClicked'");
        target.ivUpdate = Utils.castView(view, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_friend, "field 'ivAddFriend' and method 'onViewClicked'");
        target.ivAddFriend = Utils.castView(view, R.id.iv_add_friend, "field 'ivAddFriend'", ImageView.class);
        addFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
        target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // iv_back has a handler but no field on the activity, so backView is the only reference
        // kept to it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A subclass that overrides unbind must call this one.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyZoneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Because target is cleared first, any later call fails the check above.
        this.target = null;

        target.ivBg = null;
        target.ivUser = null;
        target.tvName = null;
        target.tvChatId = null;
        target.tvInfo = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.frameFriend = null;
        target.ivChat = null;
        target.ivUpdate = null;
        target.ivAddFriend = null;
        target.ivMenu = null;
        target.appBarLayout = null;
        target.toolbar = null;

        // Removing each listener drops that listener's hold on the activity, and nulling the field
        // means this object no longer holds the view either.
        bgView.setOnClickListener(null);
        bgView = null;

        chatView.setOnClickListener(null);
        chatView = null;

        updateView.setOnClickListener(null);
        updateView = null;

        addFriendView.setOnClickListener(null);
        addFriendView = null;

        menuView.setOnClickListener(null);
        menuView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
