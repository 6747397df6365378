/*
 * Serves TimeLinePresenterImpl instances for injection through the one shared factory returned by
 * getInstance. get, createPresenter and provideNewPresenter each construct a new presenter on
 * every call, so no instance is cached.
 */
package com.syronex.spacechat.ui.message;

import dagger.internal.Factory;

public final class TimeLinePresenter_Factory implements Factory<TimeLinePresenterImpl> {
  private static final TimeLinePresenter_Factory INSTANCE = new TimeLinePresenter_Factory();

  public static TimeLinePresenter_Factory getInstance() {
    return INSTANCE;
  }

  public static TimeLinePresenterImpl provideNewPresenter() {
    return new TimeLinePresenterImpl();
  }

  public static TimeLinePresenterImpl createPresenter() {
    return new TimeLinePresenterImpl();
  }

  @Override
  public TimeLinePresenterImpl get() {
    return createPresenter();
  }
}
