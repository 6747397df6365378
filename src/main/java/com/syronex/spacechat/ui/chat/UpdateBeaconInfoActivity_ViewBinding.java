/*
 * Wires UpdateBeaconInfoActivity to its layout. The constructor looks up each required view under
 * the given root, casts it into the activity's matching field and routes clicks on seven views to
 * onViewClicked. It keeps references to the clickable views so unbind can detach their listeners
 * and null every field again. The constructor must run after the layout is set, and unbind may run
 * only once.
 */
package com.syronex.spacechat.ui.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UpdateBeaconInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private UpdateBeaconInfoActivity target;

  private View viewIvSure;

  private View viewIvUser;

  private View viewLlUpdatePhoto;

  private View viewLlUpdateCover;

  private View viewLlAdmin;

  private View viewLlMember;

  private View viewIvBack;

  @UiThread
  public UpdateBeaconInfoActivity_ViewBinding(UpdateBeaconInfoActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateBeaconInfoActivity_ViewBinding(final UpdateBeaconInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'onViewClicked'");
    target.ivSure = Utils.castView(view, R.id.iv_sure, "field 'ivSure'", ImageView.class);
    viewIvSure = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
    viewIvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three text fields have no click binding, so each is found and cast in one step and no
    // view reference is kept.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.editNotice = Utils.findRequiredViewAsType(source, R.id.edit_notice, "field 'editNotice'", EditText.class);
    target.editIntro = Utils.findRequiredViewAsType(source, R.id.edit_intro, "field 'editIntro'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_update_photo, "field 'llUpdatePhoto' and method 'onViewClicked'");
    target.llUpdatePhoto = Utils.castView(view, R.id.ll_update_photo, "field 'llUpdatePhoto'", LinearLayout.class);
    viewLlUpdatePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_cover, "field 'llUpdateCover' and method 'onViewClicked'");
    target.llUpdateCover = Utils.castView(view, R.id.ll_update_cover, "field 'llUpdateCover'", LinearLayout.class);
    viewLlUpdateCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_admin, "field 'llAdmin' and method 'onViewClicked'");
    target.llAdmin = Utils.castView(view, R.id.ll_admin, "field 'llAdmin'", LinearLayout.class);
    viewLlAdmin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_member, "field 'llMember' and method 'onViewClicked'");
    target.llMember = Utils.castView(view, R.id.ll_member, "field 'llMember'", LinearLayout.class);
    viewLlMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon has no field in the activity; only its view is kept, so unbind can remove its
    // listener.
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
    UpdateBeaconInfoActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSure = null;
    target.ivUser = null;
    target.edit = null;
    target.editNotice = null;
    target.editIntro = null;
    target.llUpdatePhoto = null;
    target.llUpdateCover = null;
    target.llAdmin = null;
    target.llMember = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    viewIvSure.setOnClickListener(null);
    viewIvSure = null;
    viewIvUser.setOnClickListener(null);
    viewIvUser = null;
    viewLlUpdatePhoto.setOnClickListener(null);
    viewLlUpdatePhoto = null;
    viewLlUpdateCover.setOnClickListener(null);
    viewLlUpdateCover = null;
    viewLlAdmin.setOnClickListener(null);
    viewLlAdmin = null;
    viewLlMember.setOnClickListener(null);
    viewLlMember = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
