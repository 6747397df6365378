/*
 * ButterKnife binding for ClaimBeaconActivity. It assigns the code field and the confirm button
 * into the activity and routes confirm and back clicks to onViewClicked. unbind nulls those fields
 * and detaches both listeners; it throws if called a second time.
 */
package com.syronex.spacechat.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class ClaimBeaconActivity_ViewBinding implements Unbinder {
    private ClaimBeaconActivity target;
    /**
     * Kept only so unbind can detach their listeners.
     */
    private View ivSureView;
    private View backView;

    @UiThread
    public ClaimBeaconActivity_ViewBinding(ClaimBeaconActivity target) {
        // Binds against the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClaimBeaconActivity_ViewBinding(final ClaimBeaconActivity target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks edit_intro or that view is not an EditText.
        target.editIntro = Utils.findRequiredViewAsType(source, R.id.edit_intro, "field 'editIntro'", EditText.class);
        View view;
        // The confirm button is found once, stored as a field and given a click listener.
        view = Utils.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'onViewClicked'");
        target.ivSure = Utils.castView(view, R.id.iv_sure, "field 'ivSure'", ImageView.class);
        ivSureView = view;
        // The debouncing listener ignores a tap that follows another too closely, which limits
        // duplicate claim requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        ClaimBeaconActivity target = this.target;
        // Guards against unbinding twice, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editIntro = null;
        target.ivSure = null;

        ivSureView.setOnClickListener(null);
        ivSureView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
