/*
 * ButterKnife binding for MineImageDetailPagerFragment. The constructor finds the RecyclerView and
 * the SwipeRefreshLayout in the given root view and assigns them to the fragment's fields, failing
 * if either id is missing. unbind nulls both fields and throws if the binding was already cleared.
 */
package com.syronex.spacechat.ui.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class MineImageDetailPagerFragment_ViewBinding implements Unbinder {
  private MineImageDetailPagerFragment target;

  @UiThread
  public MineImageDetailPagerFragment_ViewBinding(MineImageDetailPagerFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineImageDetailPagerFragment target = this.target;
    // The target is nulled before the fields, so any second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
