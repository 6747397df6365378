/*
 * Binds GroupMemberSettingActivity's views. The RecyclerView and the title TextView are looked up
 * in the given root, and the back button is wired to onViewClicked through a debouncing click
 * listener. unbind nulls the bound fields and removes the listener.
 */
package com.syronex.spacechat.ui.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class GroupMemberSettingActivity_ViewBinding implements Unbinder {

  private GroupMemberSettingActivity target;

  private View backView;
  @UiThread
  public GroupMemberSettingActivity_ViewBinding(GroupMemberSettingActivity target) {
    // The decor view of the activity's window serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberSettingActivity_ViewBinding(final GroupMemberSettingActivity target, View view) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Like the list, the title view is required, and the lookup throws if the layout lacks it.
    target.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);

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
    GroupMemberSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call throw instead of running the cleanup
    // twice.
    this.target = null;
    target.recyclerView = null;
    target.tvName = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
