/*
 * Links a presenter type and a view type that declare nothing beyond BaseContract's base pair.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseContract;

public interface ChatSettingContract {
    interface Presenter extends BaseContract.BasePresenter<View> {
    }

    interface View extends BaseContract.BaseView {
    }
}
