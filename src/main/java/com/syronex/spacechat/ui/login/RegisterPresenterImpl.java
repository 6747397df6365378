/*
 * Sends the captcha and registration requests and reports back through the view. Both methods
 * build a request body from a parameter map, call ApiService, and compose bindToLife and
 * applySchedulers. Both treat response code 1 as the only success. On other codes requestCaptcha
 * passes on the server's message, while register shows fixed texts both for a bad code and for a
 * failed call.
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

/**
 * Presenter for registration that also sends the captcha request. Like CaptchaPresenterImpl, it
 * shows a fixed message when the request fails.
 */
public class RegisterPresenterImpl extends BasePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    @Inject
    public RegisterPresenterImpl() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestCaptcha(String phone) {
        HttpManager.createService(ApiService.class)
                .getCaptcha(ApiConstants.stringMapToBody(ApiConstants.phoneParams(phone)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe((Captcha captcha) -> {

                    if (captcha.getCode() != 1) {
                        mView.showFaild(captcha.getMessage());
                    } else {
                        mView.onCaptchaReceived(captcha);
                    }

                }, (Throwable throwable) -> {
                    // Any error, network or otherwise, shows this one fixed text, and the
                    // throwable is not inspected.
                    mView.showFaild("该账户已注销,请稍后再试");
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void register(String openId, String unionId, int gender, String nickname, String avatar, String country, String province, int age, String language, String phone, String captcha) {
        // All eleven profile and verification values go into one body for ApiService.wechatLogin.
        // The int fields gender and age are passed to wechatUserParams as they are.
        HttpManager.createService(ApiService.class)
                .wechatLogin(ApiConstants.stringMapToBody(ApiConstants.wechatUserParams(openId,
                        unionId,
                        gender,
                        nickname,
                        avatar,
                        country,
                        province,
                        age,
                        language,
                        phone,
                        captcha)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                            // The server's message is dropped here. Any code other than 1 shows
                            // the same fixed text, and a success forwards no response data.
                            if (model.getCode() != 1) {
                                mView.showFaild("登录失败");
                            } else {
                                mView.onRegisterSuccess();
                            }
                        }
                        , throwable -> {
                            mView.showFaild("解析失败");
                        });
    }
}
