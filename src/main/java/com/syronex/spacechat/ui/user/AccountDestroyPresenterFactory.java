/*
 * Dagger Factory for AccountDestroyPresenter. There is a single shared factory instance, while
 * every provide(), newInstance() or get() call builds a new presenter, with no caching.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class AccountDestroyPresenterFactory implements Factory<AccountDestroyPresenter> {
  private static final AccountDestroyPresenterFactory INSTANCE =
      new AccountDestroyPresenterFactory();

  public static AccountDestroyPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static AccountDestroyPresenter newInstance() {
    return new AccountDestroyPresenter();
  }

  public static AccountDestroyPresenter provide() {
    return new AccountDestroyPresenter();
  }

  @Override
  public AccountDestroyPresenter get() {
    // Delegates to provide(), so each injection gets its own presenter.
    return provide();
  }
}
