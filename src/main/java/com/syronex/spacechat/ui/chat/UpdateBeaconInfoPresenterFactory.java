/*
 * Builds UpdateBeaconInfoPresenter objects for Dagger. One static factory instance is shared and
 * holds no state, while get, newInstance and createPresenter each return a new presenter.
 */
package com.syronex.spacechat.ui.chat;

import dagger.internal.Factory;

public final class UpdateBeaconInfoPresenterFactory implements Factory<UpdateBeaconInfoPresenter> {
  private static final UpdateBeaconInfoPresenterFactory INSTANCE = new UpdateBeaconInfoPresenterFactory();

  public static UpdateBeaconInfoPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static UpdateBeaconInfoPresenter newInstance() {
    return new UpdateBeaconInfoPresenter();
  }

  public static UpdateBeaconInfoPresenter createPresenter() {
    return new UpdateBeaconInfoPresenter();
  }

  @Override
  public UpdateBeaconInfoPresenter get() {
    return createPresenter();
  }
}
