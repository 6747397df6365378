/*
 * Dagger factory for AboutAsPresenter. create() always returns the one shared, stateless INSTANCE,
 * while get(), provideInstance() and newInstance() each build a new presenter, so nothing is
 * cached or scoped here.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class AboutAsPresenter_Factory implements Factory<AboutAsPresenter> {
  private static final AboutAsPresenter_Factory INSTANCE = new AboutAsPresenter_Factory();

  @Override
  public AboutAsPresenter get() {
    return provideInstance();
  }

  public static AboutAsPresenter_Factory create() {
    return INSTANCE;
  }

  public static AboutAsPresenter provideInstance() {
    return new AboutAsPresenter();
  }

  public static AboutAsPresenter newInstance() {
    return new AboutAsPresenter();
  }
}
