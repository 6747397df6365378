package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.model.TimeLine;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.util.ParseJsonUtil;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.StringUtil;

import javax.inject.Inject;

/**
 * Each request treats a response code other than 1 as failure and shows the server message; code 1
 * triggers the matching view callback.
 */
public class UserTimeLinePresenter extends BasePresenter<TimeLineContract.TimeLineView> implements TimeLineContract.Presenter {
    @Inject
    public UserTimeLinePresenter(){}

    @SuppressLint("CheckResult")
    @Override
    public void loadContent(int pageIndex, int pageSize, String id) {
        HttpManager.createService(ApiService.class)
                .getPersonalTimeline(pageIndex, pageSize, id)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    if (o.getCode() != 1) {
                        mView.showFaild(o.getMessage());
                    } else {
                        mView.showContent(o.getData().getContent());
                    }
                }, throwable -> {
                    // Only a non-null lastError is reported; an empty message falls back to the
                    // fixed text.
                    if (AppConstants.lastError != null) {
                        mView.showFaild(StringUtil.isEmpty(AppConstants.lastError.getMessage())?"数据错误":AppConstants.lastError.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteContent(Integer words, String id) {
        HttpManager.createService(ApiService.class)
                .thumbsUp(ApiConstants.objectMapToBody(ApiConstants.midBidParams(words, id)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    if (o.getCode() != 1) {
                        mView.showFaild(o.getMessage());
                    } else {
                        // The reply carries the new like record; its id is what an unlike sends.
                        mView.showAdded(ParseJsonUtil.parseJsonToClass(new Gson().toJson(o.getData()), TimeLine.ContentBean.ThumbsupUsersBean.class));
                    }
                }, throwable -> {
                    showRequestFailure();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void refreshContent(int id, int type) {
        HttpManager.createService(ApiService.class)
                .deleteContent(ApiConstants.objectMapToBody(ApiConstants.targetOpsParams(id,type)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    if (o.getCode() != 1) {
                        mView.showFaild(o.getMessage());
                    } else {
                        mView.showRefreshed();
                    }
                }, throwable -> {
                    showRequestFailure();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void addContent(Integer words, String longitude, String latitude, Long dynamic) {
        HttpManager.createService(ApiService.class)
                .addComment(ApiConstants.objectMapToBody(ApiConstants.replyParams(words,longitude,latitude,dynamic)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    if (o.getCode() != 1) {
                        mView.showFaild(o.getMessage());
                    } else {
                        mView.showAdded(ParseJsonUtil.parseJsonToClass(new Gson().toJson(o.getData()), TimeLine.ContentBean.ThumbsupUsersBean.class));
                    }
                }, throwable -> {
                    showRequestFailure();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void updateContent(Integer dynamic, String des,String longi, String lat) {
        HttpManager.createService(ApiService.class)
                .complain(ApiConstants.objectMapToBody(ApiConstants.commentParams(dynamic,des,longi,lat)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    if (o.getCode() != 1) {
                        mView.showFaild(o.getMessage());
                    } else {
                        mView.showUpdated();
                    }
                }, throwable -> {
                    showRequestFailure();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void postContent(String id) {
        HttpManager.createService(ApiService.class)
                .ignoreUser(id)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    if (o.getCode() != 1) {
                        mView.showFaild(o.getMessage());
                    } else {
                        mView.showPosted();
                    }
                }, throwable -> {
                    if (AppConstants.lastError != null) {
                        mView.showFaild(StringUtil.isEmpty(AppConstants.lastError.getMessage())?"数据错误":AppConstants.lastError.getMessage());
                    }
                });
    }
}
