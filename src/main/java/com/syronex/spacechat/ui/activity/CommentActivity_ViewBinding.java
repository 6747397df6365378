/*
 * Connects CommentActivity to its layout. The constructor looks up the close button, send button,
 * title and input in the given root view and assigns them to the activity's fields. It also wires
 * the two buttons to onViewClicked through debouncing listeners. unbind undoes all of this, and it
 * can run only once.
 */
package com.syronex.spacechat.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class CommentActivity_ViewBinding implements Unbinder {
    private CommentActivity activity;
    private View ivCloseView;
    private View tvSendView;

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target) {
        // Searching from the window's decor view means all four ids must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentActivity_ViewBinding(final CommentActivity target, View source) {
        activity = target;
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        // Kept apart from the activity field so unbind can still detach the listener after that
        // field is set to null.
        ivCloseView = view;
        // The debouncing listener drops quick repeated taps, so a double tap on send does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title and the input only need their types checked; they get no listeners.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentActivity target = activity;
        // activity is set to null on the first unbind, so a second call fails here instead of
        // running into null views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        target.ivClose = null;
        target.tvSend = null;
        target.tvTitle = null;
        target.editText = null;

        // Removing the listeners breaks the references from the views back to the activity.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;
    }
}
