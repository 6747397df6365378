/*
 * Chat presenter with no behaviour of its own beyond BasePresenter; the @Inject constructor lets
 * Dagger build it without a module.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BasePresenter;

import javax.inject.Inject;

public class ChatPresenter extends BasePresenter<ChatContract.View> implements ChatContract.Presenter {

    @Inject
    public ChatPresenter() {
    }
}
