/*
 * Pairs a presenter that looks up a beacon by its id with a view that displays the returned group
 * beacon details.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.GroupBeaconInfo;

public interface GroupBeaconContract {

    interface Presenter extends BaseContract.BasePresenter<GroupBeaconContract.View> {

        void queryBeacon(String bid);
    }

    interface View extends BaseContract.BaseView {
        void showBeaconInfo(GroupBeaconInfo groupBeaconInfo);
    }
}
