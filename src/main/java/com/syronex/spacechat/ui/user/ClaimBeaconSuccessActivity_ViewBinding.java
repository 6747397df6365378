/*
 * ButterKnife binding for ClaimBeaconSuccessActivity. It assigns the GIF image field and routes
 * the back and go-to-update clicks to onViewClicked. unbind clears the field and both listeners,
 * and it throws if the binding was already cleared.
 */
package com.syronex.spacechat.ui.user;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class ClaimBeaconSuccessActivity_ViewBinding implements Unbinder {
    private ClaimBeaconSuccessActivity target;
    /**
     * Neither clickable view has a field in the activity, so the binding keeps them itself in
     * order to detach their listeners.
     */
    private View backView;
    private View gotoUpdateView;

    @UiThread
    public ClaimBeaconSuccessActivity_ViewBinding(ClaimBeaconSuccessActivity target) {
        // Binds against the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClaimBeaconSuccessActivity_ViewBinding(final ClaimBeaconSuccessActivity target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks iv_gif or that view is not an ImageView.
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_goto_update, "method 'onViewClicked'");
        gotoUpdateView = view;
        // Debounced, so a rapid second tap does not open the edit screen twice.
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
        ClaimBeaconSuccessActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGif = null;

        backView.setOnClickListener(null);
        backView = null;
        gotoUpdateView.setOnClickListener(null);
        gotoUpdateView = null;
    }
}
