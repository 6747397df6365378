/*
 * Ties a message view to its presenter type; neither interface adds methods of its own.
 */
package com.syronex.spacechat.ui.message;

import com.syronex.spacechat.base.BaseContract;

public interface MessageContract {
  interface MessageView extends BaseContract.BaseView {}

  interface MessagePresenter extends BaseContract.BasePresenter<MessageView> {}
}
