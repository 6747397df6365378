/*
 * Declares empty View and Presenter types for the group zone, relying only on the base contract.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseContract;

public interface GroupZoneContract {
    interface View extends BaseContract.BaseView{

    }

    interface Presenter extends BaseContract.BasePresenter<View>{

    }
}
