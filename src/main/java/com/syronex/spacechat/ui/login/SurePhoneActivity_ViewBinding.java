/*
 * Binds SurePhoneActivity's views and clicks for ButterKnife. The constructor looks up the
 * required views by id, stores them in the activity's fields and routes both clicks to
 * onViewClicked, and unbind undoes all of it. The two clickable views are kept in fields only so
 * unbind can detach their listeners.
 */
package com.syronex.spacechat.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class SurePhoneActivity_ViewBinding implements Unbinder {
  private SurePhoneActivity target;

  private View backView;

  private View codeView;

  @UiThread
  public SurePhoneActivity_ViewBinding(SurePhoneActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurePhoneActivity_ViewBinding(final SurePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on the code button does not send two captcha requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "method 'onViewClicked'");
    codeView = view;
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
    SurePhoneActivity target = this.target;
    // A second unbind fails at once. Clearing target just after the check is what makes any later
    // call fail it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.llBottom = null;

    backView.setOnClickListener(null);
    backView = null;
    codeView.setOnClickListener(null);
    codeView = null;
  }
}
