/*
 * Loads and saves beacon info for UpdateBeaconInfoContract.View. Each request is built from
 * ApiService, composed with the view's bindToLife and RxSchedulers.applySchedulers, then
 * subscribed. Reply code 1 calls the view's success method, any other code shows the server
 * message, and any error shows a fixed failure text. updateGroupInfo chooses between a text-only
 * request and a multipart image upload, depending on which paths are non-empty.
 */
package com.syronex.spacechat.ui.chat;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.StringUtil;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateBeaconInfoPresenter extends BasePresenter<UpdateBeaconInfoContract.View> implements UpdateBeaconInfoContract.Presenter {

    @Inject
    public UpdateBeaconInfoPresenter() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void fetchGroupInfo(String beaconId) {
        // The beacon id goes straight to getBeaconInfo; on code 1 the reply's data goes to
        // showGroupInfo.
        HttpManager.createService(ApiService.class).getBeaconInfo(beaconId).compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                    } else {
                        mView.showGroupInfo(model.getData());
                    }
                }, throwable -> {
                    mView.showFaild("网络连接失败");
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void updateGroupInfo(String beaconId, String name, String introduce, String notice, String logoPath, String coverPath) {
        // The text request runs only when both paths fail StringUtil.isNotEmpty. For example,
        // logoPath null and coverPath null send name, introduce and notice to updateBeacon.
        if (!StringUtil.isNotEmpty(logoPath) && !StringUtil.isNotEmpty(coverPath)) {
            HttpManager.createService(ApiService.class).updateBeacon(beaconId, name, introduce, notice).compose(mView.bindToLife())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(model -> {
                        if (model.getCode() != 1) {
                            mView.showFaild(model.getMessage());
                        } else {
                            mView.onUpdateSuccess();
                        }
                    }, throwable -> {
                        mView.showFaild("网络连接失败");
                    });
        } else {
            // If any path is set, only images are sent. name, introduce and notice are not passed
            // to uploadBeaconImages, so a single save that changes both a name and a logo uploads
            // only the logo.
            MultipartBody.Part logoPart = null, coverPart = null;
            // With logoPath set and coverPath null, logoPart is built and coverPart is passed on
            // as null.
            if (StringUtil.isNotEmpty(logoPath)) {
                File file = new File(logoPath);
                // OkHttp reads the file's contents when the request body is written, not at this
                // line.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // logoImage and coverImage are the form field names. file.getName() sends only the
                // last path segment as the file name.
                logoPart = MultipartBody.Part.createFormData("logoImage", file.getName(), requestFile);
            }
            if (StringUtil.isNotEmpty(coverPath)) {
                File file = new File(coverPath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                coverPart = MultipartBody.Part.createFormData("coverImage", file.getName(), requestFile);
            }
            HttpManager.createService(ApiService.class).uploadBeaconImages(beaconId, logoPart, coverPart).compose(mView.bindToLife())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(model -> {
                        if (model.getCode() != 1) {
                            mView.showFaild(model.getMessage());
                        } else {
                            mView.onUpdateSuccess();
                        }
                    }, throwable -> {
                        mView.showFaild("网络连接失败");
                    });
        }
    }
}
