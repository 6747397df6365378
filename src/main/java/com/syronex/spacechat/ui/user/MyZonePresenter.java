/*
 * Drives a user zone screen by calling the network API and reporting each reply to a
 * MyZoneContract view. Every request takes the same path: build the service, bind it to the view's
 * lifecycle, apply schedulers, then branch on the reply's code. Code 1 means success, and any
 * other value shows the server's message. Thrown errors are handled two ways: the lookups call
 * showRequestFailure(), while the upload and the status update show the text held in the app-wide
 * AppConstants.lastError.
 */
package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BaseModel;
import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.model.ErrorModel;
import com.syronex.spacechat.model.UserInfo;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.StringUtil;

import java.io.File;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyZonePresenter extends BasePresenter<MyZoneContract.View> implements MyZoneContract.Presenter {


    @Inject
    public MyZonePresenter() {
    }


    @SuppressLint("CheckResult")
    @Override
    public void loadUserInfo() {
        // Loads the current user with no id. Compare loadUserInfoById, which sends an id and
        // reports through a separate callback.
        HttpManager.createService(ApiService.class).getUserInfo()//用户信息的接口
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<BaseModel<UserInfo>>() {
                    @Override
                    public void accept(BaseModel<UserInfo> model) throws Exception {
                        //请求完成
                        if (model.getCode() != 1) {
                            mView.showFaild(model.getMessage());
                        } else {
                            mView.showUserInfo(model.getData());
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showRequestFailure();
                    }

                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadCoverImage(String filePath) {
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named coverImage and carries the file's own name, so a path ending in
        // /cover.jpg is sent with the filename cover.jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData("coverImage", file.getName(), requestFile);
        // The cover image goes to the uploadAvatar endpoint. A code-1 reply carries the updated
        // user, which is passed to showUpdatedUserInfo.
        HttpManager.createService(ApiService.class).uploadAvatar(body)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<BaseModel<UserInfo>>() {
                    @Override
                    public void accept(BaseModel<UserInfo> model) throws Exception {
                        //请求完成
                        if (model.getCode() != 1) {
                            mView.showFaild(model.getMessage());
                        } else {
                            mView.showUpdatedUserInfo(model.getData());
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The Throwable is not read, and the message comes from the shared
                        // lastError. When lastError is null, the view receives no failure
                        // callback.
                        ErrorModel lastError = AppConstants.lastError;
                        if (lastError != null) {
                            // A null or empty message is replaced by the fixed data-error text.
                            mView.showFaild(StringUtil.isEmpty(lastError.getMessage()) ? "数据错误" : AppConstants.lastError.getMessage());
                        }
                    }

                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadUserInfoById(String userId) {
        // The id goes straight to the endpoint. Success is reported through showUserInfoById, so
        // the view can tell it apart from the current user's data.
        HttpManager.createService(ApiService.class).getUserInfoById(userId)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<BaseModel<UserInfo>>() {

                    @Override
                    public void accept(BaseModel<UserInfo> model) throws Exception {
                        if (model.getCode() != 1) {
                            mView.showFaild(model.getMessage());
                        } else {
                            mView.showUserInfoById(model.getData());
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showRequestFailure();
                    }

                });

    }

    @Override
    public void reportUser(String userId) {


    }

    @SuppressLint("CheckResult")
    @Override
    public void updateUserStatus(int type, int status, String userId) {
        // The arguments reach getPersonalTimeline in the order type, status, userId. The reply is
        // read as a raw BaseModel because only its code and message are used.
        HttpManager.createService(ApiService.class).getPersonalTimeline(type, status, userId)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<BaseModel>() {

                    @Override
                    public void accept(BaseModel model) throws Exception {
                        if (model.getCode() != 1) {
                            mView.showFaild(model.getMessage());
                        } else {
                            // Success carries no data, so the view is only told that the action
                            // finished.
                            mView.showActionSuccess();
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same lastError handling as the upload: nothing is shown while it is
                        // null.
                        ErrorModel lastError = AppConstants.lastError;
                        if (lastError != null) {
                            mView.showFaild(StringUtil.isEmpty(lastError.getMessage()) ? "数据错误" : AppConstants.lastError.getMessage());
                        }
                    }

                });
    }


}
