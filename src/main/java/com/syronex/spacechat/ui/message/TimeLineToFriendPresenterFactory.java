/*
 * Supplies TimeLineToFriendPresenter instances for injection. getInstance returns the single
 * shared factory, while get, create and newInstance each build a new presenter on every call.
 */
package com.syronex.spacechat.ui.message;

import dagger.internal.Factory;

public final class TimeLineToFriendPresenterFactory implements Factory<TimeLineToFriendPresenter> {
  private static final TimeLineToFriendPresenterFactory INSTANCE =
      new TimeLineToFriendPresenterFactory();

  public static TimeLineToFriendPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static TimeLineToFriendPresenter newInstance() {
    return new TimeLineToFriendPresenter();
  }

  public static TimeLineToFriendPresenter create() {
    return new TimeLineToFriendPresenter();
  }

  @Override
  public TimeLineToFriendPresenter get() {
    return create();
  }
}
