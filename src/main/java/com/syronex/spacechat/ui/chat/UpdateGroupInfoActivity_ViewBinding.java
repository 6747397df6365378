/*
 * Binds the views of an UpdateGroupInfoActivity with ButterKnife and later undoes the binding. The
 * constructor looks up each view by id, stores it in the activity's fields, and routes clicks on
 * seven views to the activity's single onViewClicked method. unbind nulls those fields and removes
 * the listeners. The constructor must run on the UI thread once the layout is in place, and unbind
 * may be called only once.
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

public class UpdateGroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  private UpdateGroupInfoActivity target;

  /**
   * Each clickable view is kept here so unbind can clear its listener, including iv_back, which
   * has no activity field.
   */
  private View viewIvSure;

  private View viewIvUser;

  private View viewLlUpdatePhoto;

  private View viewLlUpdateCover;

  private View viewLlAdmin;

  private View viewLlMember;

  private View viewIvBack;

  @UiThread
  public UpdateGroupInfoActivity_ViewBinding(UpdateGroupInfoActivity target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateGroupInfoActivity_ViewBinding(final UpdateGroupInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its error message uses the
    // description string to name the field and method.
    view = Utils.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'onViewClicked'");
    target.ivSure = Utils.castView(view, R.id.iv_sure, "field 'ivSure'", ImageView.class);
    viewIvSure = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts after
    // the previous click has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same onViewClicked, which has to tell the views apart by
        // id.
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
    // The two text fields get no listener, so unbind only nulls them.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.editNotice = Utils.findRequiredViewAsType(source, R.id.edit_notice, "field 'editNotice'", EditText.class);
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
    // iv_back is not stored on the activity; only its click is bound.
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
    UpdateGroupInfoActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSure = null;
    target.ivUser = null;
    target.edit = null;
    target.editNotice = null;
    target.llUpdatePhoto = null;
    target.llUpdateCover = null;
    target.llAdmin = null;
    target.llMember = null;

    // Clearing each listener drops that listener's reference to the activity, so the views no
    // longer keep the activity reachable.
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
