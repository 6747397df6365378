/*
 * Fills TimeLineToBeaconFragment's list and refresh-layout fields from the inflated layout. unbind
 * sets both fields back to null. The target reference works as a guard, so a second unbind throws
 * IllegalStateException.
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

public class TimeLineToBeaconFragment_ViewBinding implements Unbinder {
  private TimeLineToBeaconFragment target;

  @UiThread
  public TimeLineToBeaconFragment_ViewBinding(TimeLineToBeaconFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, so a
    // layout without these views fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineToBeaconFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the bindings can only be cleared once.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
