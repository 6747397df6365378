/*
 * Dagger Factory for BeaconClaimPresenter. The factory itself is one static INSTANCE, but
 * provide(), newInstance() and get() each construct a new presenter.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class ClaimBeaconPresenterFactory implements Factory<BeaconClaimPresenter> {
  private static final ClaimBeaconPresenterFactory INSTANCE = new ClaimBeaconPresenterFactory();

  public static ClaimBeaconPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static BeaconClaimPresenter newInstance() {
    return new BeaconClaimPresenter();
  }

  public static BeaconClaimPresenter provide() {
    return new BeaconClaimPresenter();
  }

  @Override
  public BeaconClaimPresenter get() {
    return provide();
  }
}
