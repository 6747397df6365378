/*
 * Drives the timeline fragment. Each method builds an ApiService call through HttpManager,
 * composes it with the View's bindToLife() and RxSchedulers.applySchedulers(), and subscribes.
 * Every reply is checked the same way: code 1 leads to one View callback, and any other code leads
 * to showFaild with the server message. Stream errors take one of two routes: loadTimeLine and
 * ignoreUser read the shared static AppConstants.lastError, while the like, delete, comment and
 * complain calls use showRequestFailure. mView is dereferenced while the chain is built, so the
 * View must be attached before any call.
 */
package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.model.ErrorModel;
import com.syronex.spacechat.model.TimeLine;
import com.syronex.spacechat.util.ParseJsonUtil;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.StringUtil;

import javax.inject.Inject;

public class OtherBeaconTimeLinePresenter extends BasePresenter<OtherBeaconTimeLineContract.View> implements OtherBeaconTimeLineContract.Presenter {
    @Inject
    public OtherBeaconTimeLinePresenter() {
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadTimeLine(String keyword, int pageIndex, int pageSize) {
        // keyword, pageIndex and pageSize are passed to getClubTimeline unchecked.
        HttpManager.createService(ApiService.class)
                .getClubTimeline(keyword, pageIndex, pageSize)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    // For example, a reply with code 0 shows its own message and never reaches
                    // showTimeLine.
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                        return;
                    }
                    // Only the page's content list goes to showTimeLine; the data wrapper around
                    // it is dropped.
                    mView.showTimeLine(model.getData().getContent());
                }, error -> {
                    // A null lastError means the View gets no message at all, and an empty message
                    // is replaced by a fixed text.
                    ErrorModel errorModel = AppConstants.lastError;
                    if (errorModel != null) {
                        mView.showFaild(StringUtil.isEmpty(errorModel.getMessage()) ? "数据错误" : AppConstants.lastError.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void likeTimeLine(Integer id, String bid) {
        // The id and bid go through midBidParams and then objectMapToBody to form the request
        // body.
        HttpManager.createService(ApiService.class)
                .thumbsUp(ApiConstants.objectMapToBody(ApiConstants.midBidParams(id, bid)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                        return;
                    }
                    // The reply carries the new like record; its id is what an unlike sends.
                    mView.onLikeAdded(ParseJsonUtil.parseJsonToClass(new Gson().toJson(model.getData()), TimeLine.ContentBean.ThumbsupUsersBean.class));
                }, error -> {
                    // Transport failures here go to showRequestFailure rather than being read from
                    // lastError.
                    showRequestFailure();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteTimeLine(int id, int type) {
        // The body is built from id and type through targetOpsParams and objectMapToBody before
        // the delete is posted.
        HttpManager.createService(ApiService.class)
                .deleteContent(ApiConstants.objectMapToBody(ApiConstants.targetOpsParams(id, type)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                        return;
                    }

                    // onDeleteSuccess carries no data, so the View must already know which item it
                    // asked to remove.
                    mView.onDeleteSuccess();

                }, error -> {
                    showRequestFailure();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void commentTimeLine(Integer id, String content, String bid, Long replyId) {
        // replyId is a nullable Long and is handed to replyParams unchanged, together with id,
        // content and bid.
        HttpManager.createService(ApiService.class)
                .addComment(ApiConstants.objectMapToBody(ApiConstants.replyParams(id, content, bid, replyId)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                        return;
                    }
                    // The reply data is serialised with Gson and parsed back as a
                    // ThumbsupUsersBean, then passed to onLikeAdded, the same callback that
                    // likeTimeLine uses.
                    mView.onLikeAdded(ParseJsonUtil.parseJsonToClass(new Gson().toJson(model.getData()), TimeLine.ContentBean.ThumbsupUsersBean.class));
                }, error -> {
                    showRequestFailure();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void complainTimeLine(Integer id, String bid, String reason, String pushUserId) {
        // The complaint body is built by commentParams from id, bid, reason and pushUserId.
        HttpManager.createService(ApiService.class)
                .complain(ApiConstants.objectMapToBody(ApiConstants.commentParams(id, bid, reason, pushUserId)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                        return;
                    }
                    mView.onComplainSuccess();
                }, error -> {
                    showRequestFailure();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void ignoreUser(String uid) {
        // Sends only the uid; on code 1 the View's onUserIgnored runs.
        HttpManager.createService(ApiService.class)
                .ignoreUser(uid)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                        return;
                    }
                    mView.onUserIgnored();
                }, error -> {
                    // As in loadTimeLine, the error text comes from lastError, and if it is null
                    // the failure produces no View message.
                    ErrorModel errorModel = AppConstants.lastError;
                    if (errorModel != null) {
                        mView.showFaild(StringUtil.isEmpty(errorModel.getMessage()) ? "数据错误" : AppConstants.lastError.getMessage());
                    }
                });
    }
}
