/*
 * Supplies the paging footer for the list adapter library: one layout plus the ids of its loading,
 * failed and end views, which the base LoadMoreView shows one at a time according to load state.
 */
package com.syronex.spacechat.util;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.syronex.spacechat.R;

/**
 * The list footer shown while paging: a loading view, a failed view and an end view, all in
 * view_load_more.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
