/*
 * Supplies NFCPresenter objects for injection. The single shared factory holds no state, and get,
 * newInstance and provideInstance each build a new presenter.
 */
package com.syronex.spacechat.ui.nfc;

import dagger.internal.Factory;

public final class NFCPresenter_Factory implements Factory<NFCPresenter> {
  private static final NFCPresenter_Factory INSTANCE = new NFCPresenter_Factory();

  public static NFCPresenter_Factory getInstance() {
    return INSTANCE;
  }

  public static NFCPresenter newInstance() {
    return new NFCPresenter();
  }

  public static NFCPresenter provideInstance() {
    return new NFCPresenter();
  }

  @Override
  public NFCPresenter get() {
    return provideInstance();
  }
}
