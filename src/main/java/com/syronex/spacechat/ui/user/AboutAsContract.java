package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;

/**
 * Both View2 and Presenter add nothing to the base contracts.
 */
public interface AboutAsContract {
    interface View2 extends BaseContract.BaseView {

    }
    interface Presenter extends BaseContract.BasePresenter<View2> {
    }
}
