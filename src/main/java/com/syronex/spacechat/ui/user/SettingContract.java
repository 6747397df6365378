/*
 * Declares the logout contract: the Presenter's logout() takes no arguments and success returns
 * through onLogoutSuccess.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;

public interface SettingContract {
    interface View extends BaseContract.BaseView {

        void onLogoutSuccess();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void logout();
    }
}
