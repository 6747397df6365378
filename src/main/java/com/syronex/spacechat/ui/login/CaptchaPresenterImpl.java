/*
 * Sends a captcha request for a phone number and passes the outcome to the attached view. The
 * phone goes into a parameter map and then into a request body for ApiService.getCaptcha. The call
 * is composed with the view's bindToLife and with applySchedulers before subscribing, so mView
 * must already be attached when requestCaptcha is called.
 */
package com.syronex.spacechat.ui.login;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.model.Captcha;
import com.syronex.spacechat.util.RxSchedulers;

import javax.inject.Inject;

public class CaptchaPresenterImpl extends BasePresenter<CaptchaContract.CaptchaView> implements CaptchaContract.CaptchaPresenter {

    @Inject
    public CaptchaPresenterImpl() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestCaptcha(String phone) {
        // A failed request shows a fixed message. Having a handler at all keeps RxJava from
        // raising OnErrorNotImplementedException.
        HttpManager.createService(ApiService.class)
                .getCaptcha(ApiConstants.stringMapToBody(ApiConstants.phoneParams(phone)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe((Captcha captcha) -> {

                    // A response code of 1 is the only success. Any other code shows the server's
                    // own message and the captcha is not forwarded.
                    if(captcha.getCode() != 1) {
                        mView.showFaild(captcha.getMessage());
                    } else {
                        mView.onCaptchaReceived(captcha);
                    }

                }, (Throwable throwable) -> {
                    mView.showFaild("网络连接失败");
                });
    }
}
