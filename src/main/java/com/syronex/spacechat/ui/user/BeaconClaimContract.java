/*
 * Pairs a presenter that submits a beacon id and code for claiming with a view that receives the
 * claimed beacon's details.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.GroupBeaconInfo;

public interface BeaconClaimContract {

    interface Presenter extends BaseContract.BasePresenter<BeaconClaimContract.View> {

        void claimBeacon(String bid, String code);
    }

    interface View extends BaseContract.BaseView {
        void showClaimedBeacon(GroupBeaconInfo beaconInfo);
    }
}
