/*
 * Binds MainActivity's layout views into its fields and sends clicks on four image views to
 * onViewClicked, then undoes all of it in unbind. The constructor looks up each view by id under
 * the source view and fails if one is absent or of the wrong type. It keeps the four clickable
 * views in its own fields so unbind can detach their listeners. unbind may run only once; a second
 * call throws because target is already cleared.
 */
package com.syronex.spacechat.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syronex.spacechat.R;
import com.syronex.spacechat.widget.ViewPagerFixed;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind sets it to null and uses that null to detect
   * a repeated call.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the three view fields
   * below.
   */
  private View ivUserView;

  private View ivMenuView;

  private View ivAddFriendView;

  private View ivContactView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be inside the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.navigation = Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'navigation'", BottomNavigationView.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPagerFixed.class);
    // Found as a plain View first so that one reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    ivUserView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession before calling
    // doClick. All four views share onViewClicked, so that method must tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_friend, "field 'ivAddFriend' and method 'onViewClicked'");
    target.ivAddFriend = Utils.castView(view, R.id.iv_add_friend, "field 'ivAddFriend'", ImageView.class);
    ivAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contact, "field 'ivContact' and method 'onViewClicked'");
    target.ivContact = Utils.castView(view, R.id.iv_contact, "field 'ivContact'", ImageView.class);
    ivContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlContact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
    target.startingTextView = Utils.findRequiredViewAsType(source, R.id.startingTextView, "field 'startingTextView'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a double unbind: the first call sets this.target to null, so a second call
    // arrives here with null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigation = null;
    target.contentViewPager = null;
    target.ivUser = null;
    target.tvTitle = null;
    target.ivMenu = null;
    target.ivAddFriend = null;
    target.ivContact = null;
    target.rlContact = null;
    target.startingTextView = null;
    target.tvTips = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    ivUserView.setOnClickListener(null);
    ivUserView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    ivAddFriendView.setOnClickListener(null);
    ivAddFriendView = null;
    ivContactView.setOnClickListener(null);
    ivContactView = null;
  }
}
