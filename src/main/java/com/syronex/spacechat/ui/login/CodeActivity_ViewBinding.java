/*
 * ButterKnife binding for CodeActivity. The constructor finds the code field and wires the back
 * and submit views to onViewClicked through debouncing listeners. It keeps each wired view so that
 * unbind can later remove its listener and drop the reference.
 */
package com.syronex.spacechat.ui.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class CodeActivity_ViewBinding implements Unbinder {
  private CodeActivity target;

  private View ivBackView;

  private View tvCodeView;

  @UiThread
  public CodeActivity_ViewBinding(CodeActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeActivity_ViewBinding(final CodeActivity target, View source) {
    this.target = target;

    View view;
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    // findRequiredView throws when the id is missing from the layout, so both clickable views must
    // be present.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "method 'onViewClicked'");
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // listener classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
  }
}
