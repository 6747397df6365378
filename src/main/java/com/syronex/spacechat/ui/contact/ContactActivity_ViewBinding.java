/*
 * Binds ContactActivity's view fields and back button to a layout's views as ButterKnife's
 * Unbinder. The one-argument constructor uses the window's decor view as the source. The other
 * constructor looks up each required view by ID, stores it in the activity's package-visible
 * field, and sends back-button clicks through a debouncing listener to onViewClicked.
 */
package com.syronex.spacechat.ui.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;
import com.syronex.spacechat.widget.WaveSideBar;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity activity;

  private View backView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity activity, View source) {
    this.activity = activity;

    activity.editQuery = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'editQuery'", EditText.class);
    activity.mSidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSidebar'", WaveSideBar.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    activity.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    activity.mLlIndex = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'mLlIndex'", LinearLayout.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked();
      }
    });
  }

  /**
   * Reverses the constructor's work by clearing every bound field and the back-button listener. A
   * second call finds activity already null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.editQuery = null;
    activity.mSidebar = null;
    activity.mRecyclerView = null;
    activity.mTvIndex = null;
    activity.mLlIndex = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
