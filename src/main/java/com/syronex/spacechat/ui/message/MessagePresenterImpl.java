/*
 * Message presenter with no behaviour beyond BasePresenter; its injectable constructor lets the
 * dependency graph build it.
 */
package com.syronex.spacechat.ui.message;

import com.syronex.spacechat.base.BasePresenter;

import javax.inject.Inject;

public class MessagePresenterImpl extends BasePresenter<MessageContract.MessageView>
    implements MessageContract.MessagePresenter {

  @Inject
  public MessagePresenterImpl() {}
}
