/*
 * Runs two beacon requests for ChatLayoutContract.View and turns each server reply into a view
 * callback. Both follow one path: build the request from ApiService, compose it with the view's
 * bindToLife transformer and RxSchedulers.applySchedulers, then subscribe. A reply code of 1 means
 * success, any other code shows the server message, and any error shows a fixed failure text.
 */
package com.syronex.spacechat.ui.chat;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.util.RxSchedulers;

import javax.inject.Inject;

public class ChatLayoutPresenter extends BasePresenter<ChatLayoutContract.View> implements ChatLayoutContract.Presenter {

    @Inject
    public ChatLayoutPresenter() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void exitBeacon(String beaconId) {
        // The Disposable returned by subscribe is not kept, hence the CheckResult suppression.
        HttpManager.createService(ApiService.class).exitBeacon(beaconId).compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    // Any code other than 1 shows the server message, and onExitBeaconSuccess is not
                    // called.
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                    } else {
                        mView.onExitBeaconSuccess();
                    }
                }, throwable -> {
                    // Every throwable, whatever its cause, gets the same fixed text and is not
                    // logged.
                    mView.showFaild("网络连接失败");
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void fetchBeaconInfo(String groupId) {
        // groupIdParams puts the group id into a string map, and stringMapToBody turns that map
        // into the body posted to createBeaconGroup.
        HttpManager.createService(ApiService.class).createBeaconGroup(ApiConstants.stringMapToBody(ApiConstants.groupIdParams(groupId)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                    } else {
                        mView.showBeaconInfo(model.getData());
                    }
                }, throwable -> {
                    mView.showFaild("网络连接失败");
                });
    }
}
