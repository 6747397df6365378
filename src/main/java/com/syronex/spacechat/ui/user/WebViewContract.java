package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;

public interface WebViewContract {

    interface Presenter extends BaseContract.BasePresenter<WebViewContract.View2> {

    }

    interface View2 extends BaseContract.BaseView {


    }
}
