package com.syronex.spacechat.ui.contact;

import dagger.internal.Factory;

public final class NewFriendsPresenter_Factory implements Factory<NewFriendsPresenter> {
  /**
   * Holds no state, so one shared instance serves all callers; get() and newInstance() each build
   * a new presenter.
   */
  private static final NewFriendsPresenter_Factory INSTANCE = new NewFriendsPresenter_Factory();

  public static NewFriendsPresenter_Factory getInstance() {
    return INSTANCE;
  }

  public static NewFriendsPresenter newInstance() {
    return new NewFriendsPresenter();
  }

  @Override
  public NewFriendsPresenter get() {
    return provideInstance();
  }

  public static NewFriendsPresenter provideInstance() {
    return new NewFriendsPresenter();
  }
}
