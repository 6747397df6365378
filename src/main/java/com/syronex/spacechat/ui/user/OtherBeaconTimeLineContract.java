package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.TimeLine;

import java.util.List;

/**
 * Pairs the timeline view with its presenter. Each Presenter call leads to at most one View2
 * success callback or a failure message.
 */
public interface OtherBeaconTimeLineContract {
    interface View2 extends BaseContract.BaseView {

        void showTimeLine(List<TimeLine.ContentBean> timeLine);

        void onPublishSuccess(TimeLine.ContentBean.ThumbsupUsersBean like);

        void onDeleteSuccess();

        void onUpdateSuccess();

        void onDetailLoaded();

        void onRefreshComplete();

    }

    interface Presenter extends BaseContract.BasePresenter<View2> {
        void loadTimeLine(String keyword, int pageIndex, int pageSize);

        void addComment(Integer id, String content);

        void publishTimeLine(Integer id, String content, String images, Long extra);

        void updateTimeLine(Integer id, String content, String images, String extra);

        void loadTimeLineDetail(String timeLineId);

        /**
         * targetType and targetId are sent together as a single target pair.
         */
        void deleteTimeLine(int targetType, int targetId);
    }
}
