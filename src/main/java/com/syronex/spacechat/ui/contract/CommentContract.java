/*
 * Declares the two sides of sending a comment: the presenter posts it, then either hands the saved
 * CommentInfo to onCommentSuccess or reports failure through the base view.
 */
package com.syronex.spacechat.ui.contract;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.CommentInfo;

/**
 * Pairs the reply composer with its presenter. A sent comment comes back through onCommentSuccess.
 */
public interface CommentContract {
    interface View extends BaseContract.BaseView {

        void hideLoading2();

        /**
         * Called only when the server's reply carries code 1, with that reply's data.
         */
        void onCommentSuccess(CommentInfo info);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        /**
         * bid and toReplyId may be null.
         */
        void sendComment(Integer mid, String content, String bid, Long toReplyId);
    }
}
