/*
 * Binds UserInfoActivity's five view fields and six clickable views for ButterKnife, and releases
 * them in unbind. The constructor looks up each id under the source view and casts it to the
 * field's type. It then gives iv_back, rl_image, rl_nick, rl_sex, rl_info and rl_scan a debouncing
 * listener that forwards the clicked view to onViewClicked, which chooses the action by view id.
 * unbind reverses every step, and after it the activity's fields are null.
 */
package com.syronex.spacechat.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the other view fields below
   * serve the same purpose.
   */
  private View ivBackView;

  private View rlImageView;

  private View rlNickView;

  private View rlSexView;

  private View rlInfoView;

  private View rlScanView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a CircleImageView,
    // and names the field in the message.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Every listener calls the same onViewClicked; the debouncing base class ignores repeated
    // clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_image, "method 'onViewClicked'");
    rlImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick, "method 'onViewClicked'");
    rlNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onViewClicked'");
    rlInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan, "method 'onViewClicked'");
    rlScanView = view;
    // rl_scan is wired like the other rows and reaches onViewClicked with its own id.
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
    UserInfoActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views, and detaching the
    // listeners then removes the views' references to the activity.
    target.ivUser = null;
    target.tvName = null;
    target.tvId = null;
    target.tvSex = null;
    target.tvInfo = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlImageView.setOnClickListener(null);
    rlImageView = null;
    rlNickView.setOnClickListener(null);
    rlNickView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlInfoView.setOnClickListener(null);
    rlInfoView = null;
    rlScanView.setOnClickListener(null);
    rlScanView = null;
  }
}
