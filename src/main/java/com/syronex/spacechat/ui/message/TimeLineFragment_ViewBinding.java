/*
 * Binds TimeLineFragment's three view fields from the inflated layout and sends clicks on both
 * tabs to its onViewClicked. unbind undoes this. The two tab views are also kept in fields here so
 * that unbind can clear their click listeners later.
 */
package com.syronex.spacechat.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

public class TimeLineFragment_ViewBinding implements Unbinder {
  private TimeLineFragment target;

  private View tvTimeFriendView;

  private View tvTimeBeaconView;

  @UiThread
  public TimeLineFragment_ViewBinding(final TimeLineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_time_friend, "field 'tvTimeFriend' and method 'onViewClicked'");
    target.tvTimeFriend = Utils.castView(view, R.id.tv_time_friend, "field 'tvTimeFriend'", TextView.class);
    tvTimeFriendView = view;
    // The debouncing listener passes on a click only if no other click is already being handled,
    // so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_beacon, "field 'tvTimeBeacon' and method 'onViewClicked'");
    target.tvTimeBeacon = Utils.castView(view, R.id.tv_time_beacon, "field 'tvTimeBeacon'", TextView.class);
    tvTimeBeaconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeFriend = null;
    target.tvTimeBeacon = null;
    target.viewPager = null;

    // Removing the listeners drops the anonymous objects that hold a reference to the fragment.
    tvTimeFriendView.setOnClickListener(null);
    tvTimeFriendView = null;
    tvTimeBeaconView.setOnClickListener(null);
    tvTimeBeaconView = null;
  }
}
