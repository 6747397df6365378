package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;

/**
 * Both View and Presenter add nothing to the base contracts.
 */
public interface AboutAsContract {
    interface View extends BaseContract.BaseView {

    }
    interface Presenter extends BaseContract.BasePresenter<View> {
    }
}
