/*
 * Settings screen whose rows are all dispatched in onViewClicked. Logout goes through the
 * presenter, and its success callback onLogoutSuccess signs out of the IM SDK, clears stored
 * preferences and restarts LoginActivity in a fresh task. The notification row first tries the
 * system's channel settings and falls back to the app-details page if that launch throws.
 */
package com.syronex.spacechat.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import butterknife.OnClick;

import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.ui.login.LoginActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.GlideCacheUtil;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.SnackBarUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.SystemUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * App settings screen: notification settings, cache clearing, the about page and logout.
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingContract.View {

    /**
     * Passed both as the notification channel id and under the plain "app_uid" key.
     */
    private String channelId = "1";
    private GlideCacheUtil cacheUtil;

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        // Shared cache helper used by the clear-cache row.
        cacheUtil = GlideCacheUtil.getInstance();
    }

    @OnClick({R.id.iv_back, R.id.ll_message, R.id.ll_clear, R.id.ll_check, R.id.ll_about, R.id.ll_log_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.ll_message:
                openNotificationSettings();
                break;
            case R.id.ll_clear:
                // The snackbar text is built from the size read right after clearing.
                cacheUtil.clearImageAllCache(this);
                SnackBarUtil.showSnackBar(view, "清理" + cacheUtil.getCacheSize(this));
                break;
            case R.id.ll_check:
                // Version check only shows a snackbar.
                SnackBarUtil.showSnackBar(view, "版本检测");
                break;
            case R.id.ll_about:
                IntentUtil.startActivity(AboutAsActivity.class);
                break;
            case R.id.ll_log_out:
                // The presenter calls onLogoutSuccess when its logout succeeds.
                mPresenter.logout();
                break;
        }
    }

    @Override
    public void onLogoutSuccess() {
        SnackBarUtil.showSnackBar(getWindow().getDecorView(), "退出成功");
        // The IM logout is asynchronous and not awaited, and its outcome is only logged.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.e("登出成功");

            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e("登出失败：" + i + "====:" + s);
            }
        });
        // Stored preferences are cleared before LoginActivity starts.
        SpUtils.clearAll(this);
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes the existing activities, so back from the
        // login screen cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }


    public void openNotificationSettings() {
        // Both the Settings extra keys and plain "app_package"/"app_uid" keys carry the package
        // name and channelId.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", channelId);
            startActivity(intent);
        } catch (Exception e) {
            // 打开失败时跳转到应用详情界面
            e.printStackTrace();
            // Reached when the channel settings launch throws. The fallback opens this package's
            // app-details page.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }

    }

}
