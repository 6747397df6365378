/*
 * Connects OtherZoneActivity's annotated fields and its onViewClicked handler to views found under
 * a source view, and undoes that in unbind. The one-argument constructor uses the activity's decor
 * view as the source. Each lookup throws if the id is missing from the layout. The chat, update,
 * add-friend, menu and back views all route their clicks to onViewClicked through debouncing
 * listeners. Those five views are also kept in fields so unbind can detach their listeners.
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

public class OtherZoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private OtherZoneActivity target;

  /**
   * The clickable views are held here so their listeners can be removed after the activity's
   * fields are cleared.
   */
  private View viewIvChat;

  private View viewIvUpdate;

  private View viewIvAddFriend;

  private View viewIvMenu;

  private View viewIvBack;

  @UiThread
  public OtherZoneActivity_ViewBinding(OtherZoneActivity target) {
    // Binding against the decor view means every bound id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherZoneActivity_ViewBinding(final OtherZoneActivity target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvChatId = Utils.findRequiredViewAsType(source, R.id.tv_chat_id, "field 'tvChatId'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.frameFriend = Utils.findRequiredViewAsType(source, R.id.frame_friend, "field 'frameFriend'", FrameLayout.class);
    // The view is fetched once and used both as the typed field and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    viewIvChat = view;
    // The debouncing listener drops a click that arrives right after another, which keeps a double
    // tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_update, "field 'ivUpdate' and method 'onViewClicked'");
    target.ivUpdate = Utils.castView(view, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    viewIvUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_friend, "field 'ivAddFriend' and method 'onViewClicked'");
    target.ivAddFriend = Utils.castView(view, R.id.iv_add_friend, "field 'ivAddFriend'", ImageView.class);
    viewIvAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    viewIvMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Back has no field on the activity and is bound only as a click target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    OtherZoneActivity target = this.target;
    // A second unbind fails here instead of hitting the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeat call is caught by the check above.
    this.target = null;

    // Clearing the fields stops the activity from keeping the views after unbinding.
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

    // Removing the listeners drops their references to the activity through the captured target.
    viewIvChat.setOnClickListener(null);
    viewIvChat = null;
    viewIvUpdate.setOnClickListener(null);
    viewIvUpdate = null;
    viewIvAddFriend.setOnClickListener(null);
    viewIvAddFriend = null;
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
