/*
 * Declares the album screen's two sides. The presenter loads one page of either a user's or a
 * beacon's image list and passes the list to the matching show method on the view.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;

import java.util.List;

/**
 * Both loads take the same page index, page size and id; results are plain string lists.
 */
public interface MineImageContract {
    // 展示View数据
    interface View extends BaseContract.BaseView {
        void showUserAlbum(List<String> data);
        void showBeaconAlbum(List<String> data);
    }

    // 获取后台处理数据，返回View的层展示
    interface Presenter extends BaseContract.BasePresenter<View> {
        void loadUserAlbum(int pageIndex, int pageSize, String id);
        void loadBeaconAlbum(int pageIndex, int pageSize, String id);
    }
}
