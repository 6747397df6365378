/*
 * Binds WebViewsActivity's title text, its WebView and the back button's click to views found in a
 * layout, and clears them again on unbind.
 */
package com.syronex.spacechat.ui.user;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class WebViewsActivity_ViewBinding implements Unbinder {
  private WebViewsActivity target;

  private View backView;

  @UiThread
  public WebViewsActivity_ViewBinding(WebViewsActivity target) {
    // Without an explicit source, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewsActivity_ViewBinding(final WebViewsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The back view is kept in a field only so that unbind can remove its click listener. The
    // debouncing listener forwards clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    WebViewsActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.webView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
