/*
 * Dagger factory for LoginPresenterImpl. One shared factory instance exists, while get,
 * newInstance and provideInstance each construct a new presenter, so no presenter is shared
 * between injections.
 */
package com.syronex.spacechat.ui.login;

import dagger.internal.Factory;

public final class LoginPresenterImpl_Factory implements Factory<LoginPresenterImpl> {
  private static final LoginPresenterImpl_Factory INSTANCE = new LoginPresenterImpl_Factory();

  public static LoginPresenterImpl_Factory getInstance() {
    return INSTANCE;
  }

  public static LoginPresenterImpl newInstance() {
    return new LoginPresenterImpl();
  }

  public static LoginPresenterImpl provideInstance() {
    return new LoginPresenterImpl();
  }

  @Override
  public LoginPresenterImpl get() {
    return provideInstance();
  }
}
