package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.TimeLine;

import java.util.List;

/**
 * Only showContent carries data; the other view callbacks just signal that an operation succeeded.
 */
public interface TimeLineContract {
    // 展示View数据
    interface TimeLineView extends BaseContract.BaseView {
        void showRefreshed();
        void showContent(List<TimeLine.ContentBean> contentBeanList);
        void showAdded(TimeLine.ContentBean.ThumbsupUsersBean like);
        void showUpdated();
        void showPosted();
        void showDeleted();
    }

    // 获取后台处理数据，返回View的层展示
    interface Presenter extends BaseContract.BasePresenter<TimeLineView> {
        void loadContent(int page, int pageSize, String userId);

        void deleteContent(Integer timelineId, String id);

        void refreshContent(int timelineId,int type);

        /**
         * replyId is a boxed Long, so it can be null.
         */
        void addContent(Integer timelineId, String content, String id, Long replyId);

        void postContent(String content);

        void updateContent(Integer timelineId, String content,String description, String longitude);
    }
}
