/*
 * Supplies TimeLineToBeaconPresenter instances for injection. getInstance returns one shared
 * factory object, while get, create and newInstance each construct a new presenter on every call.
 */
package com.syronex.spacechat.ui.message;

import dagger.internal.Factory;

public final class TimeLineToBeaconPresenterFactory implements Factory<TimeLineToBeaconPresenter> {
  private static final TimeLineToBeaconPresenterFactory INSTANCE =
      new TimeLineToBeaconPresenterFactory();

  public static TimeLineToBeaconPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static TimeLineToBeaconPresenter newInstance() {
    return new TimeLineToBeaconPresenter();
  }

  public static TimeLineToBeaconPresenter create() {
    return new TimeLineToBeaconPresenter();
  }

  @Override
  public TimeLineToBeaconPresenter get() {
    return create();
  }
}
