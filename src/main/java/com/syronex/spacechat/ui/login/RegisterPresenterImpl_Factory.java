/*
 * Dagger factory for RegisterPresenterImpl. The factory itself is a single shared instance, but
 * get, newInstance and provideInstance each return a newly constructed presenter.
 */
package com.syronex.spacechat.ui.login;

import dagger.internal.Factory;

public final class RegisterPresenterImpl_Factory implements Factory<RegisterPresenterImpl> {
  private static final RegisterPresenterImpl_Factory INSTANCE = new RegisterPresenterImpl_Factory();

  public static RegisterPresenterImpl_Factory getInstance() {
    return INSTANCE;
  }

  public static RegisterPresenterImpl newInstance() {
    return new RegisterPresenterImpl();
  }

  public static RegisterPresenterImpl provideInstance() {
    return new RegisterPresenterImpl();
  }

  @Override
  public RegisterPresenterImpl get() {
    return provideInstance();
  }
}
