/*
 * Connects NFCActivity to its views. The constructor looks up the GIF image view and the back view
 * under the source view, and gives the back view a debounced listener that calls onViewClicked.
 * unbind releases both again.
 */
package com.syronex.spacechat.ui.nfc;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class NFCActivity_ViewBinding implements Unbinder {
    private NFCActivity target;

    private View backView;

    @UiThread
    public NFCActivity_ViewBinding(NFCActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NFCActivity_ViewBinding(final NFCActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or has another view type, and the message
        // names the field.
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NFCActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of touching the
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGif = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
