/*
 * Pairs a presenter and a view for adding a contact; neither adds members beyond the base
 * contract.
 */
package com.syronex.spacechat.ui.contact;

import com.syronex.spacechat.base.BaseContract;

public interface AddContactContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
    }

    interface View extends BaseContract.BaseView {
    }
}
