/*
 * ButterKnife binding for LoginActivity. It fills the phone field and sends clicks on the
 * protocol, terms, WeChat login and code views to the single onViewClicked handler, which branches
 * on the view id. Each wired view is kept in a field so that unbind can remove its listener.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View protocolView;

  private View termsView;

  private View loginView;

  private View codeView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the decor view, so binding must come after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Sets the activity's package-visible edit field directly; it throws when the id is missing or
    // the view is not an EditText.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    protocolView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not send two captcha or auth requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms, "method 'onViewClicked'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "method 'onViewClicked'");
    codeView = view;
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
    LoginActivity target = this.target;
    // Bindings can be cleared only once; a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;

    // Each listener is removed and its view reference dropped, so this binding no longer keeps the
    // activity reachable.
    protocolView.setOnClickListener(null);
    protocolView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    codeView.setOnClickListener(null);
    codeView = null;
  }
}
