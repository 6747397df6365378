/*
 * Wires UserZoneActivity to its layout: finds six views by id, assigns them to the activity's
 * fields, and attaches click listeners to seven views that all forward to onViewClicked. Each
 * clicked view is kept in its own field so that unbind can detach its listener. Unbind clears the
 * fields and the listeners and throws if it is called a second time.
 */
package com.syronex.spacechat.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserZoneActivity_ViewBinding implements Unbinder {
  private UserZoneActivity target;

  private View bgView;

  private View settingView;

  private View backView;

  private View circleView;

  private View photoView;

  private View cardView;

  private View updateView;

  @UiThread
  public UserZoneActivity_ViewBinding(UserZoneActivity target) {
    // Uses the window's decor view as root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserZoneActivity_ViewBinding(final UserZoneActivity target, View source) {
    this.target = target;

    View view;
    // iv_bg and ll_setting are both a field and a click target, so each is found once, cast to its
    // field type and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    bgView = view;
    // DebouncingOnClickListener drops a click that comes before it re-enables itself, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvChatId = Utils.findRequiredViewAsType(source, R.id.tv_chat_id, "field 'tvChatId'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five click targets have no field; only their view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_circle, "method 'onViewClicked'");
    circleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo, "method 'onViewClicked'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card, "method 'onViewClicked'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserZoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivUser = null;
    target.tvName = null;
    target.tvChatId = null;
    target.tvInfo = null;
    target.llSetting = null;

    // Removing the listeners stops these views from calling the activity after unbind.
    bgView.setOnClickListener(null);
    bgView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    backView.setOnClickListener(null);
    backView = null;
    circleView.setOnClickListener(null);
    circleView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
