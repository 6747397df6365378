/*
 * Carries out the friend timeline's requests for TimeLineToFriendContract. Each method builds one
 * ApiService call from its arguments, composes the view's bindToLife transformer and then
 * RxSchedulers.applySchedulers, and reports back to mView. A reply code of 1 is the only success;
 * any other code shows the server's message through showFaild. Failed requests are reported in two
 * ways: loadTimeLine and ignoreUser read AppConstants.lastError, while like, remove, reply and
 * report call the inherited showRequestFailure. The class declares no fields, so overlapping calls
 * do not affect one another here.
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
 * mView is inherited from BasePresenter and is used synchronously to build each request, so a view
 * must be attached before any method is called.
 */
public class TimeLineToFriendPresenter extends BasePresenter<TimeLineToFriendContract.TimeLineToFriendViewContract> implements TimeLineToFriendContract.TimeLineToFriendPresenterContract {
    /**
     * Has no dependencies. TimeLineToFriendPresenterFactory builds each instance through this
     * constructor.
     */
    @Inject
    public TimeLineToFriendPresenter() {
        super();
    }

    /**
     * The Disposable from subscribe is not kept, and this annotation silences the lint warning
     * about that. Only the composed transformers affect how long the request lives.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadTimeLine(int offset,int limit,String id) {
        // offset and limit go to getTimeline unchanged. No paging position is kept here, so the
        // caller works out the next offset.
        HttpManager.createService(ApiService.class)
                .getTimeline(offset,limit)
                .compose(mView.<BaseModel<TimeLine>>bindToLife())
                .compose(RxSchedulers.<BaseModel<TimeLine>>applySchedulers())
                .subscribe(
                        data->{
                            // Any code other than 1 shows the server's message and skips
                            // showTimeLines, leaving the current list untouched.
                            if (data.getCode() != 1) {
                                mView.showFaild(data.getMessage());
                                return;
                            }
                            // The view gets only the page's content list, not the surrounding
                            // TimeLine object.
                            mView.showTimeLines(data.getData().getContent());
                        }, e->{
                            // The failure text comes from the shared AppConstants.lastError, not
                            // from e. A null lastError shows nothing, and an empty message falls
                            // back to the fixed string.
                            if (AppConstants.lastError != null)
                                mView.showFaild(!StringUtil.isEmpty(AppConstants.lastError.getMessage()) ? AppConstants.lastError.getMessage() : "数据错误");
                        }
                );

    }

    @SuppressLint("CheckResult")
    @Override
    public void likeTimeLine(Integer mid, String bid) {
        // Sends thumbsUp with a body built from mid and bid, then reports onLikeSuccess
        // on code 1.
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
                            // Request failures go to the inherited showRequestFailure, so the
                            // message is decided in BasePresenter rather than taken from
                            // lastError.
                            showRequestFailure();
                        }
                );

    }

    @SuppressLint("CheckResult")
    @Override
    public void removeItem(int id, int type) {
        // Sends deleteContent using id and type. Only a code of 1 leads to onUnlikeSuccess.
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
    public void addReply(Integer mid, String content, String bid, Long toReplyId) {
        // replyParams receives mid, content, bid and toReplyId together. toReplyId is a boxed
        // Long, so null can be passed through as it stands.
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
                            // The untyped data of the raw BaseModel is written back to JSON with
                            // Gson and parsed as a ThumbsupUsersBean. That bean goes to
                            // onLikeSuccess, the same callback likeTimeLine uses.
                            mView.onLikeSuccess(ParseJsonUtil.parseJsonToClass(new Gson().toJson(model.getData()), TimeLine.ContentBean.ThumbsupUsersBean.class));

                        }, e->{
                            showRequestFailure();
                        }
                );
    }

    @SuppressLint("CheckResult")
    @Override
    public void reportTimeLine(Integer mid, String bid, String content, String pushUserId) {
        // commentParams bundles the report text and pushUserId with mid and bid for the complain
        // call.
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
                            // onReportSuccess passes no data; the view only learns that code 1
                            // came back.
                            mView.onReportSuccess();
                        }, e->{
                            showRequestFailure();
                        }
                );

    }

    @Override
    @SuppressLint("CheckResult")
    public void ignoreUser(String uid) {
        // uid is passed to ignoreUser unchanged. Success asks the view to reload rather than
        // remove an item itself.
        HttpManager.createService(ApiService.class)
                .ignoreUser(uid)
                .compose(mView.<BaseModel>bindToLife())
                .compose(RxSchedulers.<BaseModel>applySchedulers())
                .subscribe(
                        data -> {
                            if (data.getCode() != 1) {
                                mView.showFaild(data.getMessage());
                                return;
                            }
                            mView.onRefreshRequested();
                        }, e -> {
                            // Follows the same rule as loadTimeLine: with no lastError the failure
                            // is silent, and an empty lastError message shows the fixed fallback
                            // string.
                            if (AppConstants.lastError != null)
                                mView.showFaild(!StringUtil.isEmpty(AppConstants.lastError.getMessage()) ? AppConstants.lastError.getMessage() : "数据错误");
                        }
                );
    }
}
