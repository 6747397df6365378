/*
 * Pairs the login screen with its presenter. SMS login reports through onLoginSuccess with the
 * login info. The WeChat flow also sends phone and captcha, and reports through
 * onWechatLoginSuccess.
 */
package com.syronex.spacechat.ui.login;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.model.WechatLogin;

public interface LoginContract {
    interface LoginView extends BaseContract.BaseView {
        void onWechatLoginSuccess(WechatLogin wechatLogin);
        void onLoginSuccess(LoginInfo data);

    }
    interface LoginPresenter extends BaseContract.BasePresenter<LoginView> {
        void smsLogin(String phone,String captcha);
        void wechatLogin(String phone,String captcha,String openId,String unionId);
    }
}
