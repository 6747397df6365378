/*
 * Dagger factory for UserInfoPresenter. create() hands out the single stateless INSTANCE, while
 * get(), provideInstance() and newInstance() each construct a fresh presenter, so every injection
 * gets its own.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
  private static final UserInfoPresenter_Factory INSTANCE = new UserInfoPresenter_Factory();

  @Override
  public UserInfoPresenter get() {
    return provideInstance();
  }

  public static UserInfoPresenter_Factory create() {
    return INSTANCE;
  }

  public static UserInfoPresenter provideInstance() {
    return new UserInfoPresenter();
  }

  public static UserInfoPresenter newInstance() {
    return new UserInfoPresenter();
  }
}
