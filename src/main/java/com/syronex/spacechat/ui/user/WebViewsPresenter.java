/*
 * Presenter with no members of its own that implements WebViewContract; Dagger builds it through
 * the @Inject constructor.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BasePresenter;

import javax.inject.Inject;

public class WebViewsPresenter extends BasePresenter<WebViewContract.View> implements WebViewContract.Presenter {
    @Inject
    public WebViewsPresenter() {
    }
}
