/*
 * Sends the logout request and tells the attached View the result. Reply code 1 calls
 * onLogoutSuccess, other codes show the server's message, and any stream error shows a fixed text.
 */
package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.util.RxSchedulers;

import javax.inject.Inject;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {

    @Inject
    public SettingPresenter() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void logout() {
        HttpManager.createService(ApiService.class)
                .logout()
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    // Only code 1 completes the logout on the View side. For example, code 0 shows
                    // model.getMessage() and onLogoutSuccess is not called.
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                        return;
                    }
                    mView.onLogoutSuccess();
                }, error -> {
                    mView.showFaild("网络连接失败");
                });
    }
}
