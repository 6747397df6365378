/*
 * Declares empty NFC view and presenter contracts on top of the shared base contracts.
 */
package com.syronex.spacechat.ui.nfc;

import com.syronex.spacechat.base.BaseContract;

public interface NFCContract {
    interface NFCPresenterInterface extends BaseContract.BasePresenter<NFCView> {
    }

    interface NFCView extends BaseContract.BaseView {
    }
}
