/*
 * Declares the profile-edit contract: updateNickname and updateIntroduction each send one field,
 * and the matching View callback receives the UserInfo returned in the reply.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.UserInfo;

public interface UpdateUserInfoContract {
    interface View extends BaseContract.BaseView {

        void onNicknameUpdated(UserInfo userInfo);

        void onIntroductionUpdated(UserInfo userInfo);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void updateNickname(String nickname);

        void updateIntroduction(String introduction);
    }
}
