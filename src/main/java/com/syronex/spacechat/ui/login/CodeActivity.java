/*
 * Lets the user enter a six-digit verification code to finish login. initView reads the phone
 * number, and any WeChat openId and unionid, from the starting intent. The submit click uses SMS
 * login when there is no unionid and WeChat login when there is one. The presenter answers through
 * onLoginSuccess or onWechatLoginSuccess; both save session values to shared preferences and open
 * the main screen.
 */
package com.syronex.spacechat.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.model.WechatLogin;
import com.syronex.spacechat.ui.main.MainActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.SnackBarUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;

public class CodeActivity extends BaseActivity<LoginPresenterImpl> implements LoginContract.LoginView {

    @BindView(R.id.edit)
    EditText edit;
    /**
     * Replaced on every edit, before the change is applied; only the WeChat login call sends it.
     */
    private CharSequence lastText;
    private String phone;
    /**
     * Both come from the intent extras; a non-empty unionid marks the WeChat flow.
     */
    private String openId, unionid;

    private void initListener() {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s is the field's own Editable, so lastText reads as the field's current text
                // when the WeChat call sends it.
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the keyboard once the sixth character is entered, which is the length the
                // submit check requires.
                if (edit.length() == 6) {
                    SystemUtil.hideSoftInput(edit);
                }
            }
        });
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code;
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        phone = getIntent().getStringExtra("phone");
        openId = getIntent().getStringExtra("openId");
        unionid = getIntent().getStringExtra("unionid");
        initListener();
    }

    @OnClick({R.id.iv_back, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_code:
                String s = edit.getText().toString();
                // Any length other than six stops here with a snackbar, so the presenter never
                // receives a short or long code.
                if (s.length() != 6) {
                    SnackBarUtil.showSnackBar(view, "验证码填写错误");
                    return;
                }
                if (StringUtil.isEmpty(unionid)) {
                    LogUtil.e("短信登录");
                    mPresenter.smsLogin(phone, s);
                } else {
                    LogUtil.e("微信登录");
                    mPresenter.wechatLogin(phone, lastText + "", openId, unionid);//微信登录
                }

                break;
        }
    }

    @Override
    public void onLoginSuccess(LoginInfo info) {
        // Saves the session under the keys token, userId, imLogin, userName and userImage; imLogin
        // holds the sig value.
        SpUtils.setParam(this, "token", info.getToken());
        SpUtils.setParam(this, "userId", info.getUid());
        SpUtils.setParam(this, "imLogin", info.getSig());
        SpUtils.setParam(this, "userName", info.getNickname());
        // A missing image path is saved as an empty string instead of being left out.
        SpUtils.setParam(this, "userImage", StringUtil.isEmpty(info.getImagePath()) ? "" : info.getImagePath());
        IntentUtil.startActivity(MainActivity.class);
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onWechatLoginSuccess(WechatLogin wechatLogin) {

        // The stored openid is removed before the result is checked, so it is gone on both
        // branches.
        SpUtils.clearKey(this, "openid");
        // A number that has already submitted an invite code counts as registered, so the user
        // stays on this screen and sees a notice.
        if (wechatLogin.isHasSubmittedInviteCode()) {
            SnackBarUtil.showSnackBar(getWindow().getDecorView(), "此手机号，已注册");

            return;
        }

        // uid and token are turned into strings by appending an empty string before they are
        // saved.
        SpUtils.setParam(this, "userId", wechatLogin.getUid() + "");
        SpUtils.setParam(this, "token", wechatLogin.getToken() + "");
        SpUtils.setParam(this, "imLogin", wechatLogin.getSig());
        IntentUtil.startActivity(MainActivity.class);
    }
}
