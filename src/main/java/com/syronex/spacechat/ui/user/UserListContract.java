/*
 * Declares View and Presenter types for the user list that add nothing to the base contract.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;

public interface UserListContract {
    interface View extends BaseContract.BaseView {

    }

    interface Presenter extends BaseContract.BasePresenter<View> {

    }
}
