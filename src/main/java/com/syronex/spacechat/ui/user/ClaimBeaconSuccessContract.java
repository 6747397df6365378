/*
 * Declares View and Presenter types for the claim-success screen that add no members to the base
 * contract.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;

/**
 * 认领印记成功
 */

public interface ClaimBeaconSuccessContract {
    interface View extends BaseContract.BaseView{

    }

    interface Presenter extends BaseContract.BasePresenter<View>{

    }
}
