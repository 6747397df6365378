/*
 * Presenter behind UserProfileContract that makes three server calls: fetching the profile,
 * uploading a new avatar image and changing the gender. Each call builds an ApiService through
 * HttpManager, ties the stream to the view's lifetime with bindToLife, applies the schedulers from
 * RxSchedulers and then reads the reply. Code 1 passes the data to the matching view callback, and
 * any other code shows the server message through showFaild. Because mView is dereferenced while
 * each call is being built, a view must be attached first.
 */
package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.StringUtil;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoPresenter extends BasePresenter<UserProfileContract.View> implements UserProfileContract.Presenter {
    @Inject
    public UserInfoPresenter(){

    }

    /**
     * CheckResult is suppressed because the returned Disposable is dropped; the subscription ends
     * through bindToLife instead.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadProfile() {
        HttpManager.createService(ApiService.class)
                .getUserInfo()
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    // Code 1 is the only success value; any other code goes to showFaild, even if
                    // data came back.
                    if(o.getCode()!=1){
                        mView.showFaild(o.getMessage());
                    }else {
                        mView.showProfile(o.getData());
                    }
                }, throwable -> {
                    // Transport or parse errors here use BasePresenter's showRequestFailure,
                    // unlike the other two calls in this class, which read AppConstants.lastError.
                    showRequestFailure();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadAvatar(String avatarPath) {
        // The path is not checked here. A file that cannot be read fails while OkHttp writes the
        // body, and that error reaches the throwable handler below.
        File file = new File(avatarPath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server receives the file as form field "image", under the file's own name, so a path
        // ending in a.jpg is sent as a.jpg.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        HttpManager.createService(ApiService.class)
                .uploadAvatar(body)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    if(o.getCode()!=1){
                        mView.showFaild(o.getMessage());
                    }else {
                        mView.onAvatarUploaded(o.getData());
                    }
                }, throwable -> {
                    // The error reaches the view only when AppConstants.lastError has been set;
                    // otherwise the failure shows nothing. An empty message is replaced by the
                    // fixed fallback text.
                    if (AppConstants.lastError != null) {
                        mView.showFaild(StringUtil.isEmpty(AppConstants.lastError.getMessage())?"数据错误":AppConstants.lastError.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void updateGender(int gender) {
        // The gender int goes straight to ApiConstants.genderParams with no range check, and on
        // success the reply data is passed to onGenderUpdated.
        HttpManager.createService(ApiService.class)
                .updateUserInfo(ApiConstants.genderParams(gender))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    if(o.getCode()!=1){
                        mView.showFaild(o.getMessage());
                    }else {
                        mView.onGenderUpdated(o.getData());
                    }
                }, throwable -> {
                    // Failures use the same lastError-based reporting as the avatar upload,
                    // including the silent case when lastError is null.
                    if (AppConstants.lastError != null) {
                        mView.showFaild(StringUtil.isEmpty(AppConstants.lastError.getMessage())?"数据错误":AppConstants.lastError.getMessage());
                    }
                });
    }
}
