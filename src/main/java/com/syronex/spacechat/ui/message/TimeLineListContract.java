/*
 * Declares the two sides of a timeline list. The presenter deletes records, likes and comments on
 * posts, reports them, ignores users and loads beacon timeline pages. The view receives pages,
 * refresh and load-finished signals, and the results of like, unlike and report. onLikeSuccess
 * receives the new like record so the view can add it to a row.
 */
package com.syronex.spacechat.ui.message;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.TimeLine;

import java.util.List;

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

    void deleteRecord(int id, int type);

    void likeTimeLine(Integer mid, String bid);

    void commentTimeLine(Integer mid, String content, String bid, Long toReplyId);

    /**
     * content is the reason the user picked; pushUserId is the user who posted mid.
     */
    void reportTimeLine(Integer mid, String bid, String content, String pushUserId);

    void ignoreUser(String uid);

    void loadBeaconTimeLines(int pageIndex, int pageSize);
  }
}
