/*
 * Dagger Factory for FriendSettingPresenter. It shares one static factory instance but creates a
 * new presenter on every provide(), newInstance() or get() call, so nothing is cached.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class FriendSettingPresenterFactory implements Factory<FriendSettingPresenter> {
  private static final FriendSettingPresenterFactory INSTANCE =
      new FriendSettingPresenterFactory();

  public static FriendSettingPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static FriendSettingPresenter newInstance() {
    return new FriendSettingPresenter();
  }

  public static FriendSettingPresenter provide() {
    return new FriendSettingPresenter();
  }

  @Override
  public FriendSettingPresenter get() {
    return provide();
  }
}
