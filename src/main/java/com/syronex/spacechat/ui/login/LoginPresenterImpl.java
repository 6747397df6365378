/*
 * Runs the two login requests and turns their results into view callbacks. Each method builds a
 * request body from a parameter map, calls ApiService, and composes bindToLife and
 * applySchedulers. It then treats response code 1 as success and any other code as a failure shown
 * with the server's message. They differ on errors: smsLogin shows a fixed text, while wechatLogin
 * reads the shared static AppConstants.lastError.
 */
package com.syronex.spacechat.ui.login;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.StringUtil;

import javax.inject.Inject;

public class LoginPresenterImpl extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    @Inject
    public LoginPresenterImpl() {
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void wechatLogin(String phone, String captcha, String openId, String unionId) {
        // The WeChat ids and the phone with its captcha go in one body to bindPhone. On success
        // the response data is handed to the view as a WechatLogin.
        HttpManager.createService(ApiService.class)
                .bindPhone(ApiConstants.stringMapToBody(ApiConstants.wechatLoginParams(phone, captcha, openId, unionId)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                    } else {
                        mView.onWechatLoginSuccess(model.getData());
                    }
                }, throwable -> {
                    // The throwable itself is ignored. A message appears only when lastError is
                    // non-null, so a failure while it is still null shows nothing. An empty
                    // lastError message falls back to a fixed text.
                    if (AppConstants.lastError != null) {
                        mView.showFaild(StringUtil.isEmpty(AppConstants.lastError.getMessage()) ? "数据错误" : AppConstants.lastError.getMessage());
                    }
                });
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void smsLogin(String phone, String captcha) {

        HttpManager.createService(ApiService.class)
                .login(ApiConstants.stringMapToBody(ApiConstants.phoneCaptchaParams(phone, captcha)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                    } else {
                        mView.onLoginSuccess(model.getData());
                    }
                }, throwable -> {
                    mView.showFaild("网络连接失败");
                });
    }
}
