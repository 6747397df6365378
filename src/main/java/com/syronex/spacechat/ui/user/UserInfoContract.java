/*
 * Declares a presenter that loads the current user, uploads a cover image and sends a status
 * update. Its view has one callback per result: user info, updated user info and a bare success
 * signal.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.UserInfo;

public interface UserInfoContract {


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


    }

    interface View extends BaseContract.BaseView {
        /**
         * 用户资料
         *
         * @param userInfo
         */
        void showUserInfo(UserInfo userInfo);

        void showUpdatedUserInfo(UserInfo userInfo);

        void showActionSuccess();
    }
}
