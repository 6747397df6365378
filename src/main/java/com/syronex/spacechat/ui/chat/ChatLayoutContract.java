/*
 * Declares the beacon round trip between a screen and its presenter. The presenter exits a beacon
 * or looks up a group's beacon info, and it answers through onExitBeaconSuccess, showBeaconInfo or
 * the base view's failure path.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.GroupBeaconInfo;

public interface ChatLayoutContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
        void exitBeacon(String beaconId);

        void fetchBeaconInfo(String groupId);
    }

    interface View extends BaseContract.BaseView {
        void onExitBeaconSuccess();

        void showBeaconInfo(GroupBeaconInfo beaconInfo);
    }
}
