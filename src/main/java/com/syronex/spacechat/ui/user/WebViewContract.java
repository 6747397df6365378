/*
 * Empty presenter and view contract for the web page screen. It adds no methods to the base
 * contracts.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;

public interface WebViewContract {

    interface Presenter extends BaseContract.BasePresenter<WebViewContract.View> {

    }

    interface View extends BaseContract.BaseView {


    }
}
