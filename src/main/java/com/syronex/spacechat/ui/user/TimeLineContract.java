/*
 * Contract between a user's timeline view and its presenter: the presenter sends requests for a
 * page of posts, likes, comments, deletions, complaints and ignoring a user, and the view receives
 * the outcome. In UserTimeLinePresenter each successful request ends in one callback, and likes
 * and comments are both reported through showAdded.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.TimeLine;

import java.util.List;

public interface TimeLineContract {
    // 展示View数据
    interface TimeLineView extends BaseContract.BaseView {
        void showRemoved();
        void showContent(List<TimeLine.ContentBean> contentBeanList);
        void showAdded(TimeLine.ContentBean.ThumbsupUsersBean like);
        void showComplained();
        void showUserIgnored();
        void showDeleted();
    }

    // 获取后台处理数据，返回View的层展示
    interface Presenter extends BaseContract.BasePresenter<TimeLineView> {
        void loadContent(int page, int pageSize, String userId);

        void likeContent(Integer timelineId, String bid);

        void removeContent(int id, int type);

        void commentContent(Integer timelineId, String content, String bid, Long replyId);

        void ignoreUser(String uid);

        void complainContent(Integer timelineId, String bid, String reason, String pushUserId);
    }
}
