/*
 * Pairs the registration screen with its presenter, which can request a captcha and also register
 * a user. register takes the WeChat ids and profile fields plus phone and captcha. Success is
 * signalled through onRegisterSuccess, which carries no data.
 */
package com.syronex.spacechat.ui.login;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.Captcha;

public interface RegisterContract {
    interface RegisterView extends BaseContract.BaseView {
        void onCaptchaReceived(Captcha captcha);
        void onRegisterSuccess();

    }
    interface RegisterPresenter extends BaseContract.BasePresenter<RegisterView> {
        void requestCaptcha(String phone);
        void register(String openId,
                      String unionId,
                      int gender ,
                      String nickname,
                      String avatar,
                      String country,
                      String province
                ,int age,
                      String language,
                      String phone,
                      String captcha);
    }
}
