/*
 * Dagger Factory for ClaimBeaconSuccessPresenter. getInstance() returns the one static factory,
 * while newInstance(), provide() and get() each return a newly constructed presenter.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class ClaimBeaconSuccessPresenterFactory implements Factory<ClaimBeaconSuccessPresenter> {
  private static final ClaimBeaconSuccessPresenterFactory INSTANCE =
      new ClaimBeaconSuccessPresenterFactory();

  public static ClaimBeaconSuccessPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static ClaimBeaconSuccessPresenter newInstance() {
    return new ClaimBeaconSuccessPresenter();
  }

  public static ClaimBeaconSuccessPresenter provide() {
    return new ClaimBeaconSuccessPresenter();
  }

  @Override
  public ClaimBeaconSuccessPresenter get() {
    // get() goes through provide(), so no presenter is shared between injections.
    return provide();
  }
}
