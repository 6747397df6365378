/*
 * Sends the account-deletion request through the ApiService that HttpManager builds, and routes
 * the reply to the attached View. A reply code of 1 triggers onDestroySuccess. Any other code
 * shows the server's message, and a stream error shows the message held in the shared
 * AppConstants.lastError.
 */
package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.model.ErrorModel;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.StringUtil;

import javax.inject.Inject;

public class AccountDestroyPresenter extends BasePresenter<AccountDestroyContract.View> implements AccountDestroyContract.Presenter {

    @Inject
    public AccountDestroyPresenter() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void destroy() {
        HttpManager.createService(ApiService.class)
                .destroy()
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    // Only code 1 counts as success. For example, code 0 shows model.getMessage()
                    // and skips onDestroySuccess.
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                        return;
                    }
                    mView.onDestroySuccess();
                }, error -> {
                    // The error text comes from the static AppConstants.lastError, not from the
                    // throwable. If it is null the View gets no message, and if its message is
                    // empty a fixed text is shown instead.
                    ErrorModel errorModel = AppConstants.lastError;
                    if (errorModel != null) {
                        mView.showFaild(StringUtil.isEmpty(errorModel.getMessage()) ? "数据错误" : AppConstants.lastError.getMessage());
                    }
                });
    }
}
