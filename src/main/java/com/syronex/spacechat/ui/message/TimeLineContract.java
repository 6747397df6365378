/*
 * Ties a timeline view to its presenter type; neither interface adds methods of its own.
 */
package com.syronex.spacechat.ui.message;

import com.syronex.spacechat.base.BaseContract;

public interface TimeLineContract {
  interface TimeLineView extends BaseContract.BaseView {}

  interface TimeLinePresenter extends BaseContract.BasePresenter<TimeLineView> {}
}
