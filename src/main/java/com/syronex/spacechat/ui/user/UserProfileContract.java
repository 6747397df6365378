/*
 * Declares the profile screen's contract: loadProfile, updateGender (an int) and uploadAvatar (a
 * path string) each pair with one View callback taking a UserInfo, namely showProfile,
 * onGenderUpdated and onAvatarUploaded.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.UserInfo;

public interface UserProfileContract {

    interface View extends BaseContract.BaseView {

        void showProfile(UserInfo userInfoBean);

        void onGenderUpdated(UserInfo userInfoBean);

        void onAvatarUploaded(UserInfo userInfoBean);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {

        void uploadAvatar(String avatarPath);

        void updateGender(int gender);

        void loadProfile();
    }
}
