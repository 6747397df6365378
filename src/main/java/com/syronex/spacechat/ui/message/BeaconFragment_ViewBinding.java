/*
 * Binds BeaconFragment's query field, list and refresh layout from the fragment's view, and sets
 * them to null again in unbind. Only these three fields are bound here; the header views and click
 * handlers are set up in the fragment's own code. Each lookup throws if the id is missing or the
 * view has the wrong type. A second unbind throws because target is already null.
 */
package com.syronex.spacechat.ui.message;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class BeaconFragment_ViewBinding implements Unbinder {
  private BeaconFragment target;

  @UiThread
  public BeaconFragment_ViewBinding(BeaconFragment target, View source) {
    this.target = target;

    target.editQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'editQuery'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeaconFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editQuery = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
