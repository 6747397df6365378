/*
 * Presenter for the NFC screen with no logic of its own; injection creates it through the empty
 * constructor.
 */
package com.syronex.spacechat.ui.nfc;

import com.syronex.spacechat.base.BasePresenter;

import javax.inject.Inject;

public class NFCPresenter extends BasePresenter<NFCContract.NFCView> implements NFCContract.NFCPresenterInterface{
    @Inject
    public NFCPresenter() {
    }
}
