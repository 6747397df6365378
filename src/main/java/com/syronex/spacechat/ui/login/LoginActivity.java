/*
 * Entry screen for login by phone verification or WeChat sign-in. If a user id is already stored,
 * initView goes straight to the main screen; otherwise it sets up the WeChat API and the input
 * listener and requests permissions. The code button asks the presenter for a captcha for the
 * typed number, and onCaptchaReceived then opens CodeActivity with that number. The WeChat button
 * sends an auth request. Later, onResume reads the WeChat user and token JSON found in shared
 * preferences, clears it and posts it to the server, whose reply either completes login or leads
 * to phone confirmation.
 */
package com.syronex.spacechat.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.AccessToken;
import com.syronex.spacechat.model.Captcha;
import com.syronex.spacechat.model.WechatLogins;
import com.syronex.spacechat.model.WxLogin;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.ui.main.MainActivity;
import com.syronex.spacechat.ui.user.WebViewsActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.ParseJsonUtil;
import com.syronex.spacechat.util.SnackBarUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;
import com.syronex.spacechat.util.ToastUtil;
import com.syronex.spacechat.util.okhttp.OkHttpUtils;
import com.syronex.spacechat.util.okhttp.callback.StringCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.MediaType;

public class LoginActivity extends BaseActivity<RegisterPresenterImpl> implements RegisterContract.RegisterView {

    @BindView(R.id.edit)
    EditText edit;
    private CharSequence phoneInput;
    private String phone;
    /**
     * Static, so the handle set by initWeChat can be reached beyond this instance; sendWeChatAuth
     * reads it, so initWeChat must run first.
     */
    public static IWXAPI wxApi;
    private RxPermissions rxPermissions;

    /**
     * 输入监听
     */
    private void initListener() {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                phoneInput = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 11 characters the keyboard is hidden; nothing else limits the length here.
                if (edit.length() == 11) {
                    SystemUtil.hideSoftInput(edit);
                }
            }
        });
    }

    /**
     * 初始化微信数据
     */
    private void initWeChat() {
        // Creates the API handle with signature checking turned off (the false argument), then
        // registers the same app id with WeChat.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }


    /**
     * 发送授权请求
     */
    private void sendWeChatAuth() {
        // If the WeChat client is not installed, only a snackbar is shown and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            SnackBarUtil.showSnackBar(getWindow().getDecorView(), "您的设备未安装微信客户端");
        } else {
            final SendAuth.Req authReq = new SendAuth.Req();
            // snsapi_userinfo asks for the user's profile; state is a fixed value that the SDK
            // returns with the auth result.
            authReq.scope = "snsapi_userinfo";
            authReq.state = "syronex_wx_login";
            wxApi.sendReq(authReq);
        }
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        rxPermissions = new RxPermissions(this);
        // A non-empty stored userId means already logged in. MainActivity is started in place of
        // this activity, and setup stops.
        if (StringUtil.isNotEmpty(SpUtils.getParam(this, "userId", "") + "")) {
            IntentUtil.startActivity(MainActivity.class);
            AppManager.getAppManager().finishActivity();
            return;
        }
        initWeChat();
        initListener();
        // RxPermissions emits true only when every requested permission is granted; on success the
        // IMEI is logged, and otherwise a toast asks for the permissions.
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        LogUtil.e("Imei 号:" + SystemUtil.Imei(this));
                    } else {
                        ToastUtil.show(this, "请打开相关权限");
                    }
                });

    }

    @Override
    public void onRegisterSuccess() {

    }

    @OnClick({R.id.tv_protocol, R.id.tv_terms, R.id.tv_login, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol:
                IntentUtil.startActivity(WebViewsActivity.class, new Intent()
                        .putExtra("htmlUrl", "https://web.example/H5/spc/agreement/index.html")
                        .putExtra("title", "用户协议")
                );
                break;
            case R.id.tv_terms:
                IntentUtil.startActivity(WebViewsActivity.class, new Intent()
                        .putExtra("htmlUrl", "https://web.example/H5/spc/privacyclause/index.html")
                        .putExtra("title", "隐私条款")
                );
                break;
            case R.id.tv_login:
                sendWeChatAuth();
                break;
            case R.id.tv_code:
                // The typed number is kept in phone so that onCaptchaReceived can pass it on; it
                // is sent with no local length check.
                phone = edit.getText().toString();
                mPresenter.requestCaptcha(phone);
                break;
        }
    }

    @Override
    public void onCaptchaReceived(Captcha captcha) {
        // Only the phone number is passed, so CodeActivity finds no unionid and takes the SMS
        // login path.
        IntentUtil.startActivity(CodeActivity.class, new Intent().putExtra("phone", phone));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty userInfo entry marks a WeChat result waiting to be sent; without it, resume
        // does nothing more.
        String userInfo = (String) SpUtils.getParam(this, "userInfo", "");
        if (StringUtil.isNotEmpty(userInfo)) {
            String accessToken = (String) SpUtils.getParam(this, "accessToken", "");
            AccessToken accessTokens = ParseJsonUtil.parseJsonToClass(accessToken, AccessToken.class);
            WxLogin wxLogin = ParseJsonUtil.parseJsonToClass(userInfo, WxLogin.class);
            // Both keys are cleared before the request, so a later resume does not send the login
            // again; the stored openid is read but not cleared here.
            SpUtils.clearKey(this, "userInfo");
            SpUtils.clearKey(this, "accessToken");

            // Profile fields come from the WeChat user JSON, token fields from the access token
            // JSON, and the openid from its own preference key.
            loginWithWechat(wxLogin.getHeadimgurl(), accessTokens.getAccess_token(), accessTokens.getExpires_in(),
                    (String) SpUtils.getParam(this, "openid", ""), accessTokens.getRefresh_token(),
                    accessTokens.getUnionid(), wxLogin.getNickname(), wxLogin.getSex(), wxLogin.getProvince(), wxLogin.getCountry(), wxLogin.getCity());
        }
    }

    private void loginWithWechat(String headImage, String accessToken, int expiresIn, String openid, String refreshToken, String unionid, String nickname, int sex, String province, String country, String city) {
        // Posts JSON with the shared API headers to the wechat_login path on the base URL through
        // OkHttpUtils, not through the HttpManager service the presenters use.
        OkHttpUtils.postString().url(HttpManager.getBaseUrl() + "us/api/v1/wechat_login")
                .headers(ApiConstants.headers())
                .content(new Gson().toJson(ApiConstants.wechatUserParams(headImage, accessToken, expiresIn, openid, refreshToken, unionid, nickname, sex, province, country, city)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("success");
                        WechatLogins wechatLogins = ParseJsonUtil.parseJsonToClass(response, WechatLogins.class);
                        // A verified phone completes login: the session values are saved, the
                        // loading indicator is hidden, and the main screen replaces this one.
                        if (wechatLogins.getData().isPhoneVerified()) {
                            SpUtils.setParam(LoginActivity.this, "userId", wechatLogins.getData().getUid() + "");
                            SpUtils.setParam(LoginActivity.this, "token", wechatLogins.getData().getToken());
                            SpUtils.setParam(LoginActivity.this, "userImage", headImage);
                            SpUtils.setParam(LoginActivity.this, "imLogin", wechatLogins.getData().getSig());
                            SpUtils.setParam(LoginActivity.this, "userName", wechatLogins.getData().getNickname());
                            hideLoading();
                            IntentUtil.startActivity(MainActivity.class);
                            AppManager.getAppManager().finishActivity();
                        } else {
                            // 手机号未验证，跳转确认手机号
                            IntentUtil.startActivity(SurePhoneActivity.class, new Intent().putExtra("openId", wechatLogins.getData().getOpenId()).putExtra("unionid", wechatLogins.getData().getUnionid()));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows only a toast; the preference keys cleared in
                        // onResume are not restored.
                        ToastUtil.show(LoginActivity.this, "微信登录失败");
                    }
                });
    }
}
