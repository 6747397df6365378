/*
 * Declares the presenter and view for a user zone screen. The presenter loads the current user or
 * a user by id, uploads a cover image, sends a status update and reports a user. The view receives
 * each result through its own callback.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.UserInfo;

public interface MyZoneContract {


    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * 请求用户信息
         */
        void loadUserInfo();

        /**
         * 上传信息文件
         *
         * @param file
         */
        void uploadCoverImage(String file);

        /**
         * 通过用户动态类型请求个人信息
         */
        void updateUserStatus(int type, int page, String modify);

        /**
         * 请求用户信息ByID
         *
         * @param userId
         */
        void loadUserInfoById(String userId);

        /**
         * 投诉用户ByID
         *
         * @param modify
         */
        void reportUser(String modify);
    }

    interface View extends BaseContract.BaseView {
        /**
         * 用户资料
         *
         * @param userInfo
         */
        void showUserInfo(UserInfo userInfo);

        void showUpdatedUserInfo(UserInfo userInfo);

        void showUserInfoById(UserInfo userInfo);

        /**
         * MyZonePresenter calls this when a status update returns code 1. No data comes with it.
         */
        void showActionSuccess();


        /**
         * 刷新完成
         */
        void onRefreshComplete();
    }
}
