/*
 * Dagger Factory for OtherBeaconTimeLinePresenter. getInstance() always returns the same static
 * factory, whereas newInstance(), provide() and get() each construct a separate presenter, so two
 * injections never share one.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class OtherBeaconTimeLinePresenterFactory implements Factory<OtherBeaconTimeLinePresenter> {
  private static final OtherBeaconTimeLinePresenterFactory INSTANCE =
      new OtherBeaconTimeLinePresenterFactory();

  public static OtherBeaconTimeLinePresenterFactory getInstance() {
    return INSTANCE;
  }

  public static OtherBeaconTimeLinePresenter newInstance() {
    return new OtherBeaconTimeLinePresenter();
  }

  public static OtherBeaconTimeLinePresenter provide() {
    return new OtherBeaconTimeLinePresenter();
  }

  @Override
  public OtherBeaconTimeLinePresenter get() {
    return provide();
  }
}
