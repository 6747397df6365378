/*
 * Declares how a beacon editing screen and its presenter talk. The presenter loads a beacon's info
 * or saves its fields and images, and the view receives showGroupInfo or onUpdateSuccess.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.GroupBeaconInfo;

public interface UpdateBeaconInfoContract {
    interface Presenter extends BaseContract.BasePresenter<View> {

        void updateGroupInfo(String beaconId, String name, String introduce, String notice, String logoPath, String coverPath);

        void fetchGroupInfo(String beaconId);
    }

    interface View extends BaseContract.BaseView {

        void onUpdateSuccess();

        void showGroupInfo(GroupBeaconInfo beaconInfo);
    }
}
