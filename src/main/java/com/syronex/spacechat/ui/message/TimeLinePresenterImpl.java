/*
 * Timeline presenter with no behaviour beyond BasePresenter; its injectable constructor lets the
 * dependency graph build it.
 */
package com.syronex.spacechat.ui.message;

import com.syronex.spacechat.base.BasePresenter;

import javax.inject.Inject;

public class TimeLinePresenterImpl extends BasePresenter<TimeLineContract.TimeLineView>
    implements TimeLineContract.TimeLinePresenter {

  @Inject
  public TimeLinePresenterImpl() {}
}
