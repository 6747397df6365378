/*
 * Edits one profile field per call through the same updateUserInfo endpoint, building the
 * parameters with ApiConstants.nicknameParams or introductionParams. A reply with code 1 passes
 * the returned UserInfo to the matching View callback, and any other code shows the server
 * message. Stream errors are reported from the shared static AppConstants.lastError instead of the
 * throwable.
 */
package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.model.ErrorModel;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.StringUtil;

import javax.inject.Inject;

public class UpdateUserInfoPresenter extends BasePresenter<UpdateUserInfoContract.View> implements UpdateUserInfoContract.Presenter {

    @Inject
    public UpdateUserInfoPresenter() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void updateNickname(String nickname) {
        // Unlike the timeline presenter, the params go to updateUserInfo directly, without
        // objectMapToBody.
        HttpManager.createService(ApiService.class)
                .updateUserInfo(ApiConstants.nicknameParams(nickname))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                        return;
                    }
                    // The View receives model.getData(), the UserInfo from the reply, rather than
                    // the nickname string that was passed in.
                    mView.onNicknameUpdated(model.getData());
                }, error -> {
                    // With a null lastError no message is shown, and with an empty message a fixed
                    // fallback text is used.
                    ErrorModel errorModel = AppConstants.lastError;
                    if (errorModel != null) {
                        mView.showFaild(StringUtil.isEmpty(errorModel.getMessage()) ? "数据错误" : AppConstants.lastError.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void updateIntroduction(String introduction) {
        // Follows the same flow as updateNickname, differing only in the params builder and the
        // success callback.
        HttpManager.createService(ApiService.class)
                .updateUserInfo(ApiConstants.introductionParams(introduction))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                        return;
                    }
                    mView.onIntroductionUpdated(model.getData());
                }, error -> {
                    ErrorModel errorModel = AppConstants.lastError;
                    if (errorModel != null) {
                        mView.showFaild(StringUtil.isEmpty(errorModel.getMessage()) ? "数据错误" : AppConstants.lastError.getMessage());
                    }
                });
    }
}
