/*
 * Supplies CityPresenter instances. getInstance returns the one shared factory, and each call to
 * get, provideInstance or newInstance builds a new presenter with no dependencies.
 */
package com.syronex.spacechat.ui.contact;

import dagger.internal.Factory;

public final class CityPresenter_Factory implements Factory<CityPresenter> {
  private static final CityPresenter_Factory INSTANCE = new CityPresenter_Factory();

  public static CityPresenter_Factory getInstance() {
    return INSTANCE;
  }

  public static CityPresenter newInstance() {
    return new CityPresenter();
  }

  @Override
  public CityPresenter get() {
    return provideInstance();
  }

  public static CityPresenter provideInstance() {
    return new CityPresenter();
  }
}
