/*
 * Shows a paged grid of image URL strings that supports pull-to-refresh and load-more. initView
 * reads listType and targetId from the arguments and asks the presenter for page 0. A swipe
 * refresh resets pageIndex to 0 and load-more advances it. Both first set loadAction, which the
 * presenter callbacks showUserAlbum, showBeaconAlbum and showFaild read to decide whether to
 * replace the data and stop the spinner or to append and settle the footer. Requests from refresh
 * and load-more are posted to the RecyclerView's queue rather than made inline.
 */
package com.syronex.spacechat.ui.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseFragment;
import com.syronex.spacechat.ui.adapter.StringItemAdapter;
import com.syronex.spacechat.util.CustomLoadMoreView;
import com.syronex.spacechat.util.DensityUtil;
import com.syronex.spacechat.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-column image grid paged through the presenter. listType picks the source: "group" loads
 * nothing, "bid" loads the beacon's album, anything else, null included, the user's album.
 */
public class MineImageDetailPagerFragment extends BaseFragment<MineImagePresenter>
        implements MineImageContract.View, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    private StringItemAdapter imageAdapter;

    /**
     * Zero-based page sent to the presenter. For example, after two load-mores it is 2; a third
     * load-more sets it to 3, and if that fails showFaild puts it back to 2, so the next load-more
     * asks for page 3 again.
     */
    private int pageIndex = 0;
    /**
     * Nine images per request, which fill three rows of the three-column grid.
     */
    private int pageSize = 9;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private String listType;
    /**
     * "refresh" or "loading"; it selects the branch taken in showUserAlbum and showBeaconAlbum.
     */
    private String loadAction = "refresh";
    private String targetId;
    /**
     * The list the adapter starts with. An empty refresh result puts this field back into the
     * adapter in place of the last result list.
     */
    private List<String> imageList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_image;
    }

    private void initAdapter() {
        imageAdapter = new StringItemAdapter(R.layout.layout_mine_image_item, imageList);
        // The load-more callback is this fragment's onLoadMoreRequested, and the footer is drawn
        // by CustomLoadMoreView.
        imageAdapter.setOnLoadMoreListener(this);
        imageAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        imageAdapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerView.setAdapter(imageAdapter);
    }

    private void initAdapterListener() {
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
    }

    private void initRecyclerView() {
        // Three columns, vertical, not reversed. The 3dp item spacing is converted to pixels for
        // the current screen.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dpToPx(getActivity(), 3)));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout
                .setColorSchemeResources(R.color.refresh_01, R.color.refresh_02, R.color.refresh_01, R.color.refresh_02);
    }

    @Override
    protected void initInjector() {
        mFragmentComponent.inject(this);
    }

    @Override
    protected void initView(View view) {
        initRecyclerView();
        initAdapter();
        initAdapterListener();
        listType = getArguments().getString("listType");
        targetId = getArguments().getString("targetId");
        // The first load runs with loadAction still at its initial "refresh", so its result
        // replaces the adapter's data and stops the spinner.
        if ("group".equals(listType)) {
            // nothing is loaded for groups
        } else if ("bid".equals(listType)) {
            mPresenter.loadBeaconAlbum(pageIndex, pageSize, targetId);
        } else {
            mPresenter.loadUserAlbum(pageIndex, pageSize, targetId);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // loadAction is set before the request starts, so whichever show callback answers takes
        // the append branch.
        loadAction = "loading";
        pageIndex++;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Groups have no source to load from, so the footer is completed at once and no
                // page is fetched.
                if ("group".equals(listType)) {
                    imageAdapter.loadMoreComplete();
                } else if ("bid".equals(listType)) {
                    mPresenter.loadBeaconAlbum(pageIndex, pageSize, targetId);
                } else {
                    mPresenter.loadUserAlbum(pageIndex, pageSize, targetId);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 0 with "refresh" makes the next result replace everything shown.
        loadAction = "refresh";
        pageIndex = 0;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if ("group".equals(listType)) {
                    // Groups load nothing, so only the spinner is stopped.
                    swipeRefreshLayout.setRefreshing(false);
                } else if ("bid".equals(listType)) {
                    mPresenter.loadBeaconAlbum(pageIndex, pageSize, targetId);
                } else {
                    mPresenter.loadUserAlbum(pageIndex, pageSize, targetId);
                }
            }
        });
    }

    public static MineImageDetailPagerFragment newInstance(String listType,String targetId) {
        MineImageDetailPagerFragment fragment = new MineImageDetailPagerFragment();
        // In the arguments, so a fragment the system re-creates keeps them; initView reads them.
        Bundle args = new Bundle();
        args.putString("targetId", targetId);
        args.putString("listType", listType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A failed load ends the refresh spinner or the load-more footer, and the page it asked for is
     * asked for again by the next load-more.
     */
    @Override
    public void showFaild(String msg) {
        // When loadAction is "refresh", only the spinner stops and pageIndex stays as it was.
        super.showFaild(msg);
        if ("refresh".equals(loadAction)) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            pageIndex--;
            imageAdapter.loadMoreComplete();
        }
    }

    /**
     * Handles four cases: an empty page on refresh shows the initial list; an empty page on
     * load-more ends paging; a non-empty page on refresh replaces the data; and a non-empty page
     * on load-more appends. A short page does not end paging. For example, with pages of 9, 9 and
     * 2 images, paging ends only when page 3 comes back empty.
     */
    @Override
    public void showUserAlbum(List<String> imageList) {
        if (imageList == null || imageList.size() == 0) {
            if ("refresh".equals(loadAction)) {
                imageAdapter.setNewData(MineImageDetailPagerFragment.this.imageList);
                imageAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            } else
                imageAdapter.loadMoreEnd();
        } else {
            if ("refresh".equals(loadAction)) {
                imageAdapter.setNewData(imageList);
                imageAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                imageAdapter.addData(imageList);
                imageAdapter.notifyDataSetChanged();
                imageAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showBeaconAlbum(List<String> imageList) {
        // Same handling as showUserAlbum, for a beacon's album.
        if (imageList == null || imageList.size() == 0) {
            if ("refresh".equals(loadAction)) {
                imageAdapter.setNewData(MineImageDetailPagerFragment.this.imageList);
                imageAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            } else
                imageAdapter.loadMoreEnd();
        } else {
            if ("refresh".equals(loadAction)) {
                imageAdapter.setNewData(imageList);
                imageAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
            } else {
                imageAdapter.addData(imageList);
                imageAdapter.notifyDataSetChanged();
                imageAdapter.loadMoreComplete();
            }
        }
    }
}
