/*
 * Pairs a presenter type and a view type that add no methods to the base contract.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseContract;

public interface AdminSettingContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
    }

    interface View extends BaseContract.BaseView {
    }
}
