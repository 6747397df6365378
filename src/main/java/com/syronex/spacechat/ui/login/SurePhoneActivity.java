/*
 * Collects a phone number to go with an openId and unionid received from the previous screen, and
 * requests a captcha for it. initView reads the ids from the intent. The captcha button sends the
 * typed number through CaptchaPresenterImpl, and onCaptchaReceived opens CodeActivity with that
 * number and the same ids. The phone field is set on the click and read later in the callback, so
 * the two share state across the request.
 */
package com.syronex.spacechat.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.Captcha;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.SystemUtil;

public class SurePhoneActivity extends BaseActivity<CaptchaPresenterImpl> implements CaptchaContract.CaptchaView {


    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private String openId;
    private String unionId;
    private CharSequence lastText;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sure_phone;
    }

    @Override
    protected void initInjector() {
        // The component's inject supplies mPresenter, which the captcha button relies on.
        mActivityComponent.inject(SurePhoneActivity.this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        // getStringExtra yields null when an extra is absent, and a null id is then forwarded
        // unchanged to CodeActivity. The lowercase unionid key is reused in the forwarding intent.
        openId = getIntent().getStringExtra("openId");
        unionId = getIntent().getStringExtra("unionid");
        initListener();
    }



    @OnClick({R.id.iv_back, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_code:
                // The field text is sent as typed, with no length check here.
                phone = edit.getText().toString();
                mPresenter.requestCaptcha(phone);
                break;
        }
    }

    @Override
    public void onCaptchaReceived(Captcha captcha) {
        // The phone the captcha was requested for is forwarded, whatever the field holds now.
        IntentUtil.startActivity(CodeActivity.class, new Intent()
                .putExtra("phone", phone)
                .putExtra("openId", openId)
                .putExtra("unionid", unionId));
    }
    private void initListener() {

        // Only afterTextChanged acts. beforeTextChanged only records the text before each change,
        // and onTextChanged is empty.
        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // Hide the keyboard once a full 11-digit phone number is entered
                if(edit.length() == 11) {
                    // This runs on every edit that leaves exactly 11 characters, for example
                    // typing the 11th or deleting from 12 down to 11. length counts all
                    // characters, not only digits.
                    SystemUtil.hideSoftInput(edit);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }
}
