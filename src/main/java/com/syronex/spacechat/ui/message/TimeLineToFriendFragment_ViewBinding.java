/*
 * Assigns a TimeLineToFriendFragment's list and refresh-layout fields from views found by id in
 * the given root. findRequiredViewAsType throws, naming the field, if a view is missing or of
 * another type.
 */
package com.syronex.spacechat.ui.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class TimeLineToFriendFragment_ViewBinding implements Unbinder {
  private TimeLineToFriendFragment target;

  @UiThread
  public TimeLineToFriendFragment_ViewBinding(TimeLineToFriendFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineToFriendFragment target = this.target;
    // unbind clears the fields and drops the fragment reference, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
