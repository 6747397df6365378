/*
 * Sends one comment to the server and routes the outcome to the view. A reply with code 1 hands
 * its data to onCommentSuccess. Any other code, or a failed request, shows a message through
 * showFaild.
 */
package com.syronex.spacechat.ui.presenter;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.model.ErrorModel;
import com.syronex.spacechat.ui.contract.CommentContract;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.StringUtil;

import javax.inject.Inject;

public class CommentPresenter extends BasePresenter<CommentContract.View> implements CommentContract.Presenter {
    @Inject
    public CommentPresenter() {
    }

    /**
     * The Disposable returned by subscribe is not kept, so the lint check for an unused result is
     * silenced.
     */
    @SuppressLint("CheckResult")
    @Override
    public void sendComment(Integer mid, String content, String bid, Long toReplyId) {
        // The four arguments go into a parameter map that becomes the request body; a null bid or
        // toReplyId is handed to replyParams as it is.
        HttpManager.createService(ApiService.class)
                .addComment(ApiConstants.objectMapToBody(ApiConstants.replyParams(mid, content, bid, toReplyId)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                        return;
                    }
                    mView.onCommentSuccess(model.getData());
                }, error -> {
                    // The throwable itself is not read. The message comes from
                    // AppConstants.lastError, falling back to 数据错误 when that message is empty, and
                    // nothing is shown when lastError is null.
                    ErrorModel errorModel = AppConstants.lastError;
                    if (errorModel != null) {
                        mView.showFaild(StringUtil.isEmpty(errorModel.getMessage()) ? "数据错误" : AppConstants.lastError.getMessage());
                    }
                });
    }
}
