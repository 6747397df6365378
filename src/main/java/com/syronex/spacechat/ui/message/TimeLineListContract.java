package com.syronex.spacechat.ui.message;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.TimeLine;

import java.util.List;

/**
 * The like, unlike and report callbacks carry no item data, so a view must remember which row the
 * action was for.
 */
public interface TimeLineListContract {
  interface TimeLineListView extends BaseContract.BaseView {
    void showTimeLines(List<TimeLine.ContentBean> list);
    void onRefreshRequested();
    void onLoadFinished();
    void onLikeSuccess(TimeLine.ContentBean.ThumbsupUsersBean like);
    void onUnlikeSuccess();
    void onReportSuccess();
  }

  interface TimeLineListPresenter extends BaseContract.BasePresenter<TimeLineListView> {

    void loadTimeLines(int pageIndex, int pageSize);

    void likeTimeLine(Integer mid, String pushUserId);

    void commentTimeLine(Integer id, String bid, String content, Long replyId);

    /**
     * The four strings are passed through as they are. Only pushUserId is named for the user being
     * reported.
     */
    void reportTimeLine(Integer mid, String content, String s, String pushUserId);

    void deleteTimeLine( String id);

    void loadFriendTimeLines(int pageIndex, int pageSize);
  }
}
