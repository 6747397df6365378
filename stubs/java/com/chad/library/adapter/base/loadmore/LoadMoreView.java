// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.loadmore.LoadMoreView.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The load-more footer row. A subclass names its layout and the three views inside it; the
 * adapter sets the status and this class shows the view for it (none while idle).
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     * Shows the view that matches the current status and hides the other two.
     */
    public void convert(BaseViewHolder holder) {
        setVisible(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        setVisible(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        setVisible(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    private void setVisible(BaseViewHolder holder, int viewId, boolean visible) {
        View view = holder.getView(viewId);
        // A view the holder returns as null is skipped; BRVAH instead calls setGone on each ID,
        // skipping only a load-end ID of 0.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();
}
