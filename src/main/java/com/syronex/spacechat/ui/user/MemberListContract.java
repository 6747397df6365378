package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;

import java.util.List;

/**
 * Both loads take the same page index, page size and id; results are plain string lists.
 */
public interface MemberListContract {
    // 展示View数据
    interface View2 extends BaseContract.BaseView {
        void showMembers(List<String> data);
        void showFollowers(List<String> data);
    }

    // 获取后台处理数据，返回View的层展示
    interface Presenter extends BaseContract.BasePresenter<View2> {
        void loadMembers(int pageIndex, int pageSize, String id);
        void loadFollowers(int pageIndex, int pageSize, String id);
    }
}
