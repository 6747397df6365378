/*
 * ButterKnife binding for AddContactActivity. The constructor finds the required views in the
 * given source, stores them in the activity's fields and routes clicks on tv_chat_id and iv_back
 * to onViewClicked; unbind undoes all of it.
 */
package com.syronex.spacechat.ui.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class AddContactActivity_ViewBinding implements Unbinder {
  private AddContactActivity target;

  private View viewTvChatId;

  private View viewIvBack;

  @UiThread
  public AddContactActivity_ViewBinding(AddContactActivity target) {
    // Given only the activity, the window's decor view is the search root, so the content view
    // must already be set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddContactActivity_ViewBinding(final AddContactActivity target, View source) {
    this.target = target;

    View view;
    target.editQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'editQuery'", EditText.class);
    // tv_chat_id is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_chat_id, "field 'tvChatId' and method 'onViewClicked'");
    target.tvChatId = Utils.castView(view, R.id.tv_chat_id, "field 'tvChatId'", TextView.class);
    viewTvChatId = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchRecyclerView, "field 'searchRecyclerView'", RecyclerView.class);
    // iv_back has no field; the view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddContactActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editQuery = null;
    target.tvChatId = null;
    target.recyclerView = null;
    target.searchRecyclerView = null;

    viewTvChatId.setOnClickListener(null);
    viewTvChatId = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
