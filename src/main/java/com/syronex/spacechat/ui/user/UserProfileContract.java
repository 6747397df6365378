package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.UserInfo;

public interface UserProfileContract {

    interface View2 extends BaseContract.BaseView {

        void showProfile(UserInfo userInfoBean);

        void showSelfProfile(UserInfo userInfoBean);

        void showOtherProfile(UserInfo userInfoBean);
    }

    interface Presenter extends BaseContract.BasePresenter<View2> {

        void loadProfileByAccount(String account);

        /**
         * userId is an int, unlike the String account lookup, so it can never be null.
         */
        void loadProfileById(int userId);

        void loadProfile();
    }
}
