/*
 * Binds NewFriendsActivity's query field and list by id and wires the back and add-contact views
 * to its onViewClicked; unbind undoes all of it. Binding must run after the layout is set, because
 * every lookup is required and fails when its id is absent from the source view. The two clickable
 * views are kept in fields only so that unbind can remove their listeners.
 */
package com.syronex.spacechat.ui.contact;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class NewFriendsActivity_ViewBinding implements Unbinder {
    private NewFriendsActivity target;
    private View backView;
    private View addContactView;

    @UiThread
    public NewFriendsActivity_ViewBinding(NewFriendsActivity target) {
        // The window's decor view is used as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewFriendsActivity_ViewBinding(final NewFriendsActivity target, View source) {
        this.target = target;

        View view;
        target.editQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'editQuery'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // This listener and the add-contact listener both call the same onViewClicked, which must
        // tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_contact, "method 'onViewClicked'");
        addContactView = view;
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
        NewFriendsActivity target = this.target;
        // A second unbind throws because target is already null; target is cleared first, so the
        // cleanup runs at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editQuery = null;
        target.recyclerView = null;

        backView.setOnClickListener(null);
        backView = null;
        addContactView.setOnClickListener(null);
        addContactView = null;
    }
}
