/*
 * Sends a friend request for a user id and reports the result to the view. A success calls
 * onFriendRequestSent; any other response code shows the server's message.
 */
package com.syronex.spacechat.ui.contact;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.model.ErrorModel;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.StringUtil;

import javax.inject.Inject;

public class NewFriendsPresenter extends BasePresenter<NewFriendsContract.View>
    implements NewFriendsContract.Presenter {

  @Inject
  public NewFriendsPresenter() {
  }

  @SuppressLint("CheckResult")
  @Override
  public void addFriend(String uid) {
    // The user id is sent unchanged through addUser; a response code of 1 means success.
    HttpManager.createService(ApiService.class)
        .addUser(uid)
        .compose(mView.bindToLife())
        .compose(RxSchedulers.applySchedulers())
        .subscribe(baseModel -> {
          if (baseModel.getCode() != 1) {
            mView.showFaild(baseModel.getMessage());
          } else {
            mView.onFriendRequestSent();
          }

        }, throwable -> {
          // On a stream error the message comes from the shared AppConstants.lastError, not from
          // the throwable. When lastError is null the view shows nothing, and an empty message
          // falls back to a fixed data-error text.
          ErrorModel model = AppConstants.lastError;
          if (model != null) {
            mView.showFaild(StringUtil.isEmpty(model.getMessage()) ? "数据错误" : AppConstants.lastError.getMessage());
          }

        });

  }
}
