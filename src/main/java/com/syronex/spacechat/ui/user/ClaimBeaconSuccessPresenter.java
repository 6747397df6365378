/*
 * Presenter for the claim-success contract with no behaviour of its own; the @Inject constructor
 * lets Dagger build it.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BasePresenter;

import javax.inject.Inject;

public class ClaimBeaconSuccessPresenter extends BasePresenter<ClaimBeaconSuccessContract.View> implements ClaimBeaconSuccessContract.Presenter {
    @Inject
    public ClaimBeaconSuccessPresenter() {
    }
}
