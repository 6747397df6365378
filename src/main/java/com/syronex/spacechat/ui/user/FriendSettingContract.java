/*
 * Declares the contract for removing a friend by user id: removeFriend sends the request and
 * success comes back through onRemoveFriendSuccess.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;

/**
 * 关注设置
 */

public interface FriendSettingContract {
    interface View extends BaseContract.BaseView{

        void onRemoveFriendSuccess();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void removeFriend(String userId);
    }
}
