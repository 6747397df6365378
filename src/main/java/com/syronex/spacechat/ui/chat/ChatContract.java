/*
 * Declares the chat screen's presenter and view contract; neither interface adds anything to its
 * base contract type.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseContract;

public interface ChatContract {

    interface Presenter extends BaseContract.BasePresenter<View> {

    }

    interface View extends BaseContract.BaseView {

    }
}
