/*
 * Collects a claim code for a beacon and submits it through the presenter. A successful claim
 * opens the success screen with the returned beacon's id and closes this one. Typing in the code
 * field posts a message to a main-thread Handler. That Handler switches the confirm button between
 * its active and inactive image and clickability. The click handler checks again for an empty code
 * before claiming.
 */
package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.GroupBeaconInfo;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.SnackBarUtil;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;

public class ClaimBeaconActivity extends BaseActivity<BeaconClaimPresenter> implements BeaconClaimContract.View {
    /**
     * Beacon id from the intent, sent to the presenter together with the code.
     */
    private String bid;
    @BindView(R.id.edit_intro)
    EditText editIntro;
    @BindView(R.id.iv_sure)
    ImageView ivSure;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 1, sent on each text change, is handled.
            if (msg.what == 1) {
                if (editIntro.getText().length() > 0) {
                    ivSure.setImageResource(R.mipmap.ic_update_group_info_sure_selector);
                    ivSure.setClickable(true);
                } else {
                    ivSure.setImageResource(R.mipmap.ic_update_group_info_sure_normal);
                    ivSure.setClickable(false);
                }
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_claim_beacon;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        bid = getIntent().getStringExtra("bid");
        editIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posts a message instead of updating directly, so the button refresh runs on a
                // later pass of the main loop.
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.iv_sure:
                // 发起认领信标
                String claimCode = editIntro.getText().toString();
                // Empty input shows a snackbar and returns before the presenter is called.
                if (StringUtil.isEmpty(claimCode)) {
                    SnackBarUtil.showSnackBar(editIntro, "认领代码不能为空");
                    return;
                }
                mPresenter.claimBeacon(bid, claimCode);
                // Hides the keyboard after the request has been started.
                SystemUtil.hideSoftInput(editIntro);
                break;
            default:
                break;
        }
    }

    @Override
    public void showClaimedBeacon(GroupBeaconInfo beaconInfo) {
        // Uses the bid from the returned beacon record, then finishes this screen so it is not
        // left under the success page.
        IntentUtil.startActivity(ClaimBeaconSuccessActivity.class, new Intent().putExtra("bid", beaconInfo.getBid()));
        AppManager.getAppManager().finishActivity();
    }
}
