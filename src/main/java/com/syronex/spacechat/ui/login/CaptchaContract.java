/*
 * Pairs the phone-captcha screen with its presenter. The presenter takes a phone number and
 * answers through onCaptchaReceived on the view.
 */
package com.syronex.spacechat.ui.login;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.Captcha;

public interface CaptchaContract {
    interface CaptchaView extends BaseContract.BaseView {
        void onCaptchaReceived(Captcha captcha);
    }
    interface CaptchaPresenter extends BaseContract.BasePresenter<CaptchaView> {
        void requestCaptcha(String phone);
    }
}
