/*
 * Presenter for the main screen. Two methods style widgets that the view passes in, and two fetch
 * data through an ApiService built by HttpManager. Each fetch binds the stream to the view's
 * lifecycle and then applies the shared RxSchedulers transformer. A response code other than 1
 * shows the server message through showFaild; code 1 sends the data to showVersion or
 * showUserInfo. mView must be attached before a fetch is called.
 */
package com.syronex.spacechat.ui.main;

import android.annotation.SuppressLint;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.widget.ViewPagerFixed;

import javax.inject.Inject;

public class MainPresenter extends BasePresenter<MainContract.MainView>
                           implements MainContract.PresenterContract {
  @Inject
  public MainPresenter() {
  }

  @Override
  public void setNavigationTint(BottomNavigationView bottomNavigation) {
    // Passing null removes the tint, so the icons show their own colours.
    bottomNavigation.setItemIconTintList(null);
  }

  @Override
  @SuppressLint("CheckResult")
  public void getVersion() {
    HttpManager.createService(ApiService.class)
        .getVersion()
        .compose(mView.bindToLife())
        .compose(RxSchedulers.applySchedulers())
        .subscribe(
            model -> {
              if (model.getCode() != 1) {
                mView.showFaild(model.getMessage());
                return;
              }
              mView.showVersion(model.getData());
            },
            e -> {
              // A failed version request is only logged; the user is shown nothing.
              LogUtil.e("获取用户信息失败");
            });
  }

  @Override
  public void setPageLimit(ViewPagerFixed contentViewPager) {
    // Keeps three pages alive on each side of the current one; for example, all pages of a
    // four-page pager stay created.
    contentViewPager.setOffscreenPageLimit(3);
  }

  @Override
  @SuppressLint("CheckResult")
  public void loadUserInfo() {
    HttpManager.createService(ApiService.class)
        .getUserInfo()
        .compose(mView.bindToLife())
        .compose(RxSchedulers.applySchedulers())
        .subscribe(
            model -> {
              if (model.getCode() != 1) {
                mView.showFaild(model.getMessage());
                return;
              }
              mView.showUserInfo(model.getData());
            },
            e -> mView.showFaild("网络连接失败"));
  }
}
