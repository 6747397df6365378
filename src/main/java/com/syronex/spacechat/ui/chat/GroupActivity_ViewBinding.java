/*
 * Binds GroupActivity's views. The RecyclerView is looked up in the given root view, and the back
 * button is wired to onViewClicked through a debouncing click listener. unbind clears both.
 */
package com.syronex.spacechat.ui.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class GroupActivity_ViewBinding implements Unbinder {

  private GroupActivity target;

  private View backView;
  @UiThread
  public GroupActivity_ViewBinding(GroupActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupActivity_ViewBinding(final GroupActivity target, View view) {
    this.target = target;

    // Butterknife's required lookup throws if the layout has no view with this ID.
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    View view3 = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
    backView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupActivity target = this.target;
    // A second unbind call fails here because target is already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.recyclerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
