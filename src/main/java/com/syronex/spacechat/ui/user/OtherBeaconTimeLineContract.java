package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.TimeLine;

import java.util.List;

/**
 * Pairs the timeline view with its presenter. Each Presenter call leads to at most one View
 * success callback or a failure message.
 */
public interface OtherBeaconTimeLineContract {
    interface View extends BaseContract.BaseView {

        void showTimeLine(List<TimeLine.ContentBean> timeLine);

        void onLikeAdded(TimeLine.ContentBean.ThumbsupUsersBean like);

        void onDeleteSuccess();

        void onComplainSuccess();

        void onUserIgnored();

        void onRefreshComplete();

    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void loadTimeLine(String keyword, int pageIndex, int pageSize);

        void likeTimeLine(Integer id, String bid);

        void commentTimeLine(Integer id, String content, String bid, Long replyId);

        void complainTimeLine(Integer id, String bid, String reason, String pushUserId);

        void ignoreUser(String uid);

        /**
         * id and type are sent together as a single target pair.
         */
        void deleteTimeLine(int id, int type);
    }
}
