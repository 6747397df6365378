/*
 * Drives the beacon timeline screen. Each public method sends one ApiService request built from
 * its arguments, passes it through the view's bindToLife transformer and then
 * RxSchedulers.applySchedulers, and reports the outcome to mView. A reply counts as success only
 * when its code is 1. Any other code shows the server's message through showFaild. Failed requests
 * take one of two routes: the list load and ignoreUser read AppConstants.lastError, while like,
 * delete, comment and report use the inherited showRequestFailure. The class declares no fields,
 * so each reply updates the view independently of the others.
 */
package com.syronex.spacechat.ui.message;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.syronex.spacechat.base.BaseModel;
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
 * mView comes from BasePresenter and is dereferenced synchronously when each request is built, so
 * the view must be attached before any method here is called.
 */
public class TimeLineToBeaconPresenter extends BasePresenter<TimeLineListContract.TimeLineListView> implements TimeLineListContract.TimeLineListPresenter {
    /**
     * Takes no dependencies. TimeLineToBeaconPresenterFactory calls this constructor to build each
     * instance.
     */
    @Inject
    public TimeLineToBeaconPresenter() {
        super();
    }
    /**
     * subscribe returns a Disposable that is dropped here, and this annotation silences the lint
     * check for that. Nothing in this class can cancel the request; only the composed transformers
     * affect how long it lives.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadBeaconTimeLines(int offset, int limit) {
        // offset and limit go to getBroadcastTimeline unchanged. No paging position is kept here,
        // so the caller has to supply the next offset itself.
        HttpManager.createService(ApiService.class)
                .getBroadcastTimeline(offset,limit)
                .compose(mView.<BaseModel<TimeLine>>bindToLife())
                .compose(RxSchedulers.<BaseModel<TimeLine>>applySchedulers())
                .subscribe(
                        data->{
                            // Only code 1 is success. For any other code the server's message is
                            // shown and showTimeLines is not called, so the list is left as it
                            // was.
                            if (data.getCode() != 1) {
                                mView.showFaild(data.getMessage());
                                return;
                            }
                            // Only the page's content list reaches the view; the rest of the
                            // TimeLine wrapper is not passed on.
                            mView.showTimeLines(data.getData().getContent());
                        }, e->{
                            // The thrown error e is not read; the text comes from the shared
                            // AppConstants.lastError. If lastError is null, nothing is shown. If
                            // its message is empty, the fixed fallback string is shown instead.
                            if (AppConstants.lastError != null)
                                mView.showFaild(!StringUtil.isEmpty(AppConstants.lastError.getMessage()) ? AppConstants.lastError.getMessage() : "数据错误");
                        }
                );
    }

    @SuppressLint("CheckResult")
    @Override
    public void likeTimeLine(Integer mid, String bid) {
        // mid and bid are put into a parameter map, then turned into a request body by
        // objectMapToBody.
        HttpManager.createService(ApiService.class)
                .thumbsUp(ApiConstants.objectMapToBody(ApiConstants.midBidParams(mid,bid)))
                .compose(mView.<BaseModel>bindToLife())
                .compose(RxSchedulers.<BaseModel>applySchedulers())
                .subscribe(
                        data->{
                            if (data.getCode() != 1) {
                                mView.showFaild(data.getMessage());
                                return;
                            }
                            // The reply carries the new like record; its id is what an unlike sends.
                            mView.onLikeSuccess(ParseJsonUtil.parseJsonToClass(new Gson().toJson(data.getData()), TimeLine.ContentBean.ThumbsupUsersBean.class));
                        }, e->{
                            // Failures here go to the inherited showRequestFailure, so the text
                            // shown is decided in BasePresenter rather than taken from lastError.
                            showRequestFailure();
                        }
                );
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteRecord(int id, int type) {
        // Sends deleteContent with a body built from id and type. A code of 1 is reported as
        // onUnlikeSuccess.
        HttpManager.createService(ApiService.class)
                .deleteContent(ApiConstants.objectMapToBody(ApiConstants.targetOpsParams(id,type)))
                .compose(mView.<BaseModel>bindToLife())
                .compose(RxSchedulers.<BaseModel>applySchedulers())
                .subscribe(
                        data->{
                            if (data.getCode() != 1) {
                                mView.showFaild(data.getMessage());
                                return;
                            }
                            mView.onUnlikeSuccess();
                        }, e->{
                            showRequestFailure();
                        }
                );
    }

    @SuppressLint("CheckResult")
    @Override
    public void commentTimeLine(Integer mid, String content, String bid, Long toReplyId) {
        // mid, content, bid and toReplyId are all passed to replyParams. toReplyId is a boxed
        // Long, so a null value can reach replyParams as it stands.
        HttpManager.createService(ApiService.class)
                .addComment(ApiConstants.objectMapToBody(ApiConstants.replyParams(mid,content,bid,toReplyId)))
                .compose(mView.<BaseModel>bindToLife())
                .compose(RxSchedulers.<BaseModel>applySchedulers())
                .subscribe(
                        model->{
                            if (model.getCode() != 1) {
                                mView.showFaild(model.getMessage());
                                return;
                            }
                            // The raw BaseModel gives data no declared type, so it is written back
                            // to JSON with Gson and read again as a ThumbsupUsersBean. The result
                            // goes to onLikeSuccess, the same callback likeTimeLine uses.
                            mView.onLikeSuccess(ParseJsonUtil.parseJsonToClass(new Gson().toJson(model.getData()), TimeLine.ContentBean.ThumbsupUsersBean.class));

                        }, e->{
                            showRequestFailure();
                        }
                );

    }

    @SuppressLint("CheckResult")
    @Override
    public void reportTimeLine(Integer mid, String bid, String content, String pushUserId) {
        // The report text and pushUserId are bundled with mid and bid by commentParams and sent
        // through complain.
        HttpManager.createService(ApiService.class)
                .complain(ApiConstants.objectMapToBody(ApiConstants.commentParams(mid,bid,content,pushUserId)))
                .compose(mView.<BaseModel>bindToLife())
                .compose(RxSchedulers.<BaseModel>applySchedulers())
                .subscribe(
                        model->{
                            if (model.getCode() != 1) {
                                mView.showFaild(model.getMessage());
                                return;
                            }
                            // onReportSuccess carries no data; the view only learns that code 1
                            // came back.
                            mView.onReportSuccess();
                        }, e->{
                            showRequestFailure();
                        }
                );
    }

    @SuppressLint("CheckResult")
    @Override
    public void ignoreUser(String uid) {
        // uid goes into ignoreUser unchanged. On success the view is asked to refresh instead
        // of editing its list locally.
        HttpManager.createService(ApiService.class)
                .ignoreUser(uid)
                .compose(mView.<BaseModel>bindToLife())
                .compose(RxSchedulers.<BaseModel>applySchedulers())
                .subscribe(
                        model -> {
                            if (model.getCode() != 1) {
                                mView.showFaild(model.getMessage());
                                return;
                            }
                            mView.onRefreshRequested();
                        }, e -> {
                            // Follows the same lastError rule as the list load: a null lastError
                            // leaves the failure silent, and an empty message falls back to the
                            // fixed string.
                            if (AppConstants.lastError != null)
                                mView.showFaild(!StringUtil.isEmpty(AppConstants.lastError.getMessage()) ? AppConstants.lastError.getMessage() : "数据错误");
                        }
                );
    }
}
