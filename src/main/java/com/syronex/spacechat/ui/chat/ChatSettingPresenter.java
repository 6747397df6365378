/*
 * A presenter for ChatSettingContract.View with no behaviour of its own beyond BasePresenter;
 * Dagger builds it through the empty @Inject constructor.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BasePresenter;

import javax.inject.Inject;

public class ChatSettingPresenter extends BasePresenter<ChatSettingContract.View> implements ChatSettingContract.Presenter {

    @Inject
    public ChatSettingPresenter() {
    }
}
