/*
 * Attaches AboutAsActivity to its views. The version text is looked up as a field, and four click
 * targets (back, privacy, agreement and exit) each get a debounced listener that passes the
 * clicked view to onViewClicked, which switches on its id. Each click target is also kept in its
 * own field so that unbind can detach its listener later.
 */
package com.syronex.spacechat.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class AboutAsActivity_ViewBinding implements Unbinder {
    private AboutAsActivity target;

    private View backView;

    private View privacyView;

    private View agreementView;

    private View exitView;

    @UiThread
    public AboutAsActivity_ViewBinding(AboutAsActivity target) {
        // Searches from the decor view, so setContentView must have run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutAsActivity_ViewBinding(final AboutAsActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws when the id is missing or is not a TextView, and the message names the
        // field.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap does not run the
        // same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The same forwarding is set up for the privacy entry; only the id kept in privacyView
        // differs.
        view = Utils.findRequiredView(source, R.id.tv_ysaq, "method 'onViewClicked'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yhxy, "method 'onViewClicked'");
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The exit listener reaches the branch that calls the presenter's destroy.
        view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
        exitView = view;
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
        AboutAsActivity target = this.target;
        // Clearing target on the first call makes any later unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersion = null;

        // Each listener is removed before its field is nulled, so the views stop holding listeners
        // that reference the activity.
        backView.setOnClickListener(null);
        backView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        exitView.setOnClickListener(null);
        exitView = null;
    }
}
