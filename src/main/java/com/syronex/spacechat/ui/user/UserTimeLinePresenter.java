/*
 * Presenter for one user's timeline: it loads pages of posts and sends likes, comments, deletions,
 * complaints and ignore requests to the server. Every method follows the same chain: an ApiService
 * from HttpManager, a request body from ApiConstants where the call needs one, bindToLife so the
 * stream ends with the view, then the RxSchedulers schedulers. The reply code then decides the
 * outcome: 1 selects the matching TimeLineView callback, and any other code goes to showFaild.
 * mView must be attached before any method runs.
 */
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

public class UserTimeLinePresenter extends BasePresenter<TimeLineContract.TimeLineView> implements TimeLineContract.Presenter {
    @Inject
    public UserTimeLinePresenter(){}

    /**
     * CheckResult is suppressed because each returned Disposable is dropped; bindToLife ends the
     * subscriptions together with the view.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadContent(int pageIndex, int pageSize, String id) {
        // Page index, page size and user id go to the server unchanged, with no checks or paging
        // arithmetic here.
        HttpManager.createService(ApiService.class)
                .getPersonalTimeline(pageIndex, pageSize, id)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    if (o.getCode() != 1) {
                        mView.showFaild(o.getMessage());
                    } else {
                        // The view receives only the post list inside the returned page, not the
                        // page object itself.
                        mView.showContent(o.getData().getContent());
                    }
                }, throwable -> {
                    // The error reaches the view only if AppConstants.lastError is set, with
                    // fallback text for an empty message; otherwise the failure shows nothing.
                    if (AppConstants.lastError != null) {
                        mView.showFaild(StringUtil.isEmpty(AppConstants.lastError.getMessage())?"数据错误":AppConstants.lastError.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void likeContent(Integer timelineId, String bid) {
        // ApiConstants builds the params from the timeline id and bid, and objectMapToBody wraps
        // them as the request body.
        HttpManager.createService(ApiService.class)
                .thumbsUp(ApiConstants.objectMapToBody(ApiConstants.midBidParams(timelineId, bid)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    // On code 1, the reply data is written back to JSON with Gson and read again
                    // as a ThumbsupUsersBean, so the view gets a typed record whatever object the
                    // response held.
                    if (o.getCode() != 1) {
                        mView.showFaild(o.getMessage());
                    } else {
                        // The reply carries the new like record; its id is what an unlike sends.
                        mView.showAdded(ParseJsonUtil.parseJsonToClass(new Gson().toJson(o.getData()), TimeLine.ContentBean.ThumbsupUsersBean.class));
                    }
                }, throwable -> {
                    // Transport or parse errors in like, remove, comment and complain all go to
                    // BasePresenter's showRequestFailure.
                    showRequestFailure();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void removeContent(int id, int type) {
        // The id and type are sent together through targetOpsParams. Success calls showRemoved
        // without any reply data, so the view has to know which item it asked to remove.
        HttpManager.createService(ApiService.class)
                .deleteContent(ApiConstants.objectMapToBody(ApiConstants.targetOpsParams(id,type)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    if (o.getCode() != 1) {
                        mView.showFaild(o.getMessage());
                    } else {
                        mView.showRemoved();
                    }
                }, throwable -> {
                    showRequestFailure();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void commentContent(Integer timelineId, String content, String bid, Long replyId) {
        // The boxed replyId is passed to replyParams along with the timeline id, text and bid,
        // with no null check here.
        HttpManager.createService(ApiService.class)
                .addComment(ApiConstants.objectMapToBody(ApiConstants.replyParams(timelineId,content,bid,replyId)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    if (o.getCode() != 1) {
                        mView.showFaild(o.getMessage());
                    } else {
                        // The new comment is converted the same way as a like, into a
                        // ThumbsupUsersBean, and reported through showAdded, so likes and comments
                        // reach the view through one callback.
                        mView.showAdded(ParseJsonUtil.parseJsonToClass(new Gson().toJson(o.getData()), TimeLine.ContentBean.ThumbsupUsersBean.class));
                    }
                }, throwable -> {
                    showRequestFailure();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void complainContent(Integer timelineId, String bid, String reason, String pushUserId) {
        // The complaint params come from ApiConstants.commentParams, built from the timeline id,
        // bid, reason and pushUserId.
        HttpManager.createService(ApiService.class)
                .complain(ApiConstants.objectMapToBody(ApiConstants.commentParams(timelineId,bid,reason,pushUserId)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    if (o.getCode() != 1) {
                        mView.showFaild(o.getMessage());
                    } else {
                        // Success carries no data to the view; only the signal is passed on.
                        mView.showComplained();
                    }
                }, throwable -> {
                    showRequestFailure();
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void ignoreUser(String uid) {
        // The uid is passed to ignoreUser as it is, without the objectMapToBody wrapping used by
        // the other writes here.
        HttpManager.createService(ApiService.class)
                .ignoreUser(uid)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(o -> {
                    if (o.getCode() != 1) {
                        mView.showFaild(o.getMessage());
                    } else {
                        mView.showUserIgnored();
                    }
                }, throwable -> {
                    // Unlike the other writes in this class, failures here use the lastError path,
                    // so they stay silent when lastError is null.
                    if (AppConstants.lastError != null) {
                        mView.showFaild(StringUtil.isEmpty(AppConstants.lastError.getMessage())?"数据错误":AppConstants.lastError.getMessage());
                    }
                });
    }
}
