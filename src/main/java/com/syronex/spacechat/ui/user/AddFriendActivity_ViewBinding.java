/*
 * Wires AddFriendActivity to its views. tvSave and ivUser are both fields and click targets, so
 * each is found once, cast to its type, stored and given a debounced listener. The name, chat ID
 * and two edit fields are lookups only, and the back view is a click target only. Each of the
 * three listeners passes the clicked view to onViewClicked. unbind nulls the six fields and
 * detaches the three listeners.
 */
package com.syronex.spacechat.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddFriendActivity_ViewBinding implements Unbinder {
    private AddFriendActivity target;

    private View saveView;

    private View userView;

    private View backView;

    @UiThread
    public AddFriendActivity_ViewBinding(AddFriendActivity target) {
        // Uses the decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        // castView throws if the view under tv_save is not a TextView, and the message names
        // tvSave.
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
        // Here the view must be a CircleImageView; any other type makes the cast fail with the
        // field name in the message.
        target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
        userView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvChatId = Utils.findRequiredViewAsType(source, R.id.tv_chat_id, "field 'tvChatId'", TextView.class);
        // The text watchers are added to these edit fields later, so the activity's listener setup
        // depends on them being bound first.
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
        target.bzEdit = Utils.findRequiredViewAsType(source, R.id.bz_edit, "field 'bzEdit'", EditText.class);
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
        AddFriendActivity target = this.target;
        // A second unbind fails here, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSave = null;
        target.ivUser = null;
        target.tvName = null;
        target.tvChatId = null;
        target.edit = null;
        target.bzEdit = null;

        // Each detach happens before the field is nulled, so the saved views stop referencing
        // listeners that hold the activity.
        saveView.setOnClickListener(null);
        saveView = null;
        userView.setOnClickListener(null);
        userView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
