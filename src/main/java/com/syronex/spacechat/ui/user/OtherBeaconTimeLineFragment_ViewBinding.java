/*
 * Stores the fragment's RecyclerView and SwipeRefreshLayout, found by id under the given root
 * view, in the fragment's fields, and unbind nulls them again. Each lookup throws if its id is
 * missing or the view found has the wrong type.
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

public class OtherBeaconTimeLineFragment_ViewBinding implements Unbinder {
    private OtherBeaconTimeLineFragment target;

    @UiThread
    public OtherBeaconTimeLineFragment_ViewBinding(OtherBeaconTimeLineFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherBeaconTimeLineFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
