/*
 * Declares the one-call contract for account deletion: the Presenter's argument-free destroy() and
 * the View's onDestroySuccess callback.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;

public interface AccountDestroyContract {
    interface View extends BaseContract.BaseView {

        void onDestroySuccess();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void destroy();
    }
}
