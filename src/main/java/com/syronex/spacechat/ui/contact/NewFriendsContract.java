/*
 * Contract for sending a friend request: the presenter takes a user id, and the view is told when
 * the request went through.
 */
package com.syronex.spacechat.ui.contact;

import com.syronex.spacechat.base.BaseContract;

public interface NewFriendsContract {
  interface Presenter extends BaseContract.BasePresenter<View> {
    void addFriend(String uid);
  }

  interface View extends BaseContract.BaseView {
    void onFriendRequestSent();
  }
}
