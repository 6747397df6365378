/*
 * Sends a remove-user request for the given id and reports the outcome to the attached View. Reply
 * code 1 calls onRemoveFriendSuccess, and any other code shows the server message.
 */
package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.util.RxSchedulers;

import javax.inject.Inject;

public class FriendSettingPresenter extends BasePresenter<FriendSettingContract.View> implements FriendSettingContract.Presenter {
    @Inject
    public FriendSettingPresenter() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void removeFriend(String userId) {
        HttpManager.createService(ApiService.class)
                .removeUser(userId)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    // Any code other than 1 is a refusal. For example, code 0 shows
                    // model.getMessage() and onRemoveFriendSuccess is skipped.
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                        return;
                    }
                    mView.onRemoveFriendSuccess();
                }, error -> {
                    // Every stream error shows the same fixed text, whatever the throwable says.
                    mView.showFaild("网络连接失败");
                });
    }
}
