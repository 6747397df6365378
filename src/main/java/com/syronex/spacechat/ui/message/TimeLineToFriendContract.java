/*
 * Pairs the view and presenter interfaces for the friend timeline. The presenter side sends the
 * list, like, remove, reply, report and ignore requests. The view side receives the loaded list,
 * the success callbacks and requests to refresh.
 */
package com.syronex.spacechat.ui.message;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.TimeLine;

import java.util.List;

public interface TimeLineToFriendContract {

     interface TimeLineToFriendViewContract extends BaseContract.BaseView {

        void showTimeLines(List<TimeLine.ContentBean> data);

        /**
         * TimeLineToFriendPresenter calls this after ignoreUser succeeds, so the view reloads its
         * list rather than editing it in place.
         */
        void onRefreshRequested();

        void onLoadFinished();

        void onLikeSuccess(TimeLine.ContentBean.ThumbsupUsersBean like);

        void onUnlikeSuccess();

        void onReportSuccess();
    }

     interface TimeLineToFriendPresenterContract extends BaseContract.BasePresenter<TimeLineToFriendViewContract> {

        void removeItem(int id, int type);
        void loadTimeLine(int index, int count, String id);

        void likeTimeLine(Integer mid, String bid);

        void addReply(Integer mid, String content, String bid, Long toReplyId);

        void reportTimeLine(Integer mid, String bid, String content, String pushUserId);

        void ignoreUser(String uid);
    }
}
