/*
 * Serves BeaconPresenterImpl instances for injection through the one shared factory returned by
 * getInstance. get, createPresenter and provideNewPresenter each construct a new presenter on
 * every call, so no instance is cached.
 */
package com.syronex.spacechat.ui.message;

import dagger.internal.Factory;

public final class BeaconPresenter_Factory implements Factory<BeaconPresenterImpl> {
  private static final BeaconPresenter_Factory INSTANCE = new BeaconPresenter_Factory();

  public static BeaconPresenter_Factory getInstance() {
    return INSTANCE;
  }

  public static BeaconPresenterImpl provideNewPresenter() {
    return new BeaconPresenterImpl();
  }

  public static BeaconPresenterImpl createPresenter() {
    return new BeaconPresenterImpl();
  }

  @Override
  public BeaconPresenterImpl get() {
    return createPresenter();
  }
}
