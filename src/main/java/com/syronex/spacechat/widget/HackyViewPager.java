/*
 * Only onInterceptTouchEvent changes; paging, adapters and all other behaviour stay as in
 * ViewPager.
 */
package com.syronex.spacechat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo pager. A zoomable photo inside it can hand the pager a multi-touch event whose
 * pointer index is out of range; the pager then ignores that event instead of crashing.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the event with the child, so the photo keeps its gesture and
            // the pager does not start a swipe from that event.
            return false;
        }
    }
}
