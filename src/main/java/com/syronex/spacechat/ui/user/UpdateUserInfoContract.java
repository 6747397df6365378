package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.UserInfo;

public interface UpdateUserInfoContract {
    interface View2 extends BaseContract.BaseView {

        /**
         * Both callbacks receive the user data returned by an updateUserInfo request, not by a
         * plain read.
         */
        void onUserInfoLoaded(UserInfo userInfo);

        void onAccountInfoLoaded(UserInfo userInfo);
    }

    interface Presenter extends BaseContract.BasePresenter<View2> {

        void loadUserInfo(String nickname);

        void loadUserInfoByAccount(String introduction);
    }
}
