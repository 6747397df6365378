/*
 * Dagger Factory for UpdateUserInfoPresenter. The factory is a single static INSTANCE, but
 * newInstance(), provide() and get() each build a new presenter, so injected presenters are never
 * shared.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class UpdateUserInfoPresenterFactory implements Factory<UpdateUserInfoPresenter> {
  private static final UpdateUserInfoPresenterFactory INSTANCE =
      new UpdateUserInfoPresenterFactory();

  public static UpdateUserInfoPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static UpdateUserInfoPresenter newInstance() {
    return new UpdateUserInfoPresenter();
  }

  public static UpdateUserInfoPresenter provide() {
    return new UpdateUserInfoPresenter();
  }

  @Override
  public UpdateUserInfoPresenter get() {
    return provide();
  }
}
