/*
 * Shows the app version, opens the privacy and user agreement pages in WebViewsActivity, and calls
 * destroy on the presenter for the exit view. All four click targets go through one switch on the
 * view id. When onDestroySuccess is called, the activity logs out of V2TIMManager, clears the
 * stored preferences and restarts at LoginActivity in a new task.
 */
package com.syronex.spacechat.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.ui.login.LoginActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.SnackBarUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.SystemUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class AboutAsActivity extends BaseActivity<AccountDestroyPresenter> implements
    AccountDestroyContract.View {

  @BindView(R.id.tv_version)
  TextView tvVersion;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_about_as;
  }

  @Override
  protected void initInjector() {
    mActivityComponent.inject(this);
  }

  @Override
  protected void initView() {
    SystemUtil.setSystemHeightColor(this, R.color.white);
    //获取到版本号
    String apkVersion = SystemUtil.getApkVersion();
    // Prefixes whatever SystemUtil returns; for example, "1.2" is shown as "Version 1.2".
    tvVersion.setText("Version " + apkVersion);
  }

  @OnClick({R.id.iv_back, R.id.tv_ysaq, R.id.tv_yhxy, R.id.tv_exit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        AppManager.getAppManager().finishActivity();
        break;
      // Both page entries pass the address under "htmlUrl" and the page heading under "title".
      case R.id.tv_ysaq:

        // 隐私条款
        IntentUtil.startActivity(WebViewsActivity.class,
            new Intent().putExtra("htmlUrl", "https://app.example/H5/app/privacyclause/index.html")
                .putExtra("title", "隐私条款"));
        break;
      case R.id.tv_yhxy:
        //用户协议
        IntentUtil.startActivity(WebViewsActivity.class,
            new Intent().putExtra("htmlUrl", "https://app.example/H5/app/agreement/index.html")
                .putExtra("title", "用户协议"));
        break;
      case R.id.tv_exit:
        // 注销账号
        mPresenter.destroy();
        break;
      default:
        break;
    }
  }
  @Override
  public void onDestroySuccess() {
    SnackBarUtil.showSnackBar(getWindow().getDecorView(), "退出成功");
    // The callback only logs its result, and nothing waits for it, so the preferences are cleared
    // and login is started whether or not logout succeeds.
    V2TIMManager.getInstance().logout(new V2TIMCallback() {
      @Override
      public void onError(int code, String desc) {
        LogUtil.e("登出失败："+code+"====:"+desc);
      }

      @Override
      public void onSuccess() {
        LogUtil.e("登出成功");
      }
    });

    SpUtils.clearAll(this);
    Intent intent = new Intent(this, LoginActivity.class);
    // CLEAR_TASK together with NEW_TASK removes the existing activities in the task, so back
    // cannot return to the signed-in screens.
    intent.setFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);

  }
}
