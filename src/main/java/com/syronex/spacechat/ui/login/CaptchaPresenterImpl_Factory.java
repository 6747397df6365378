/*
 * Dagger factory for CaptchaPresenterImpl. A single shared factory instance serves all lookups,
 * while get, newInstance and provideInstance each build a new presenter with the no-argument
 * constructor, so nothing here is reused between injections.
 */
package com.syronex.spacechat.ui.login;

import dagger.internal.Factory;

public final class CaptchaPresenterImpl_Factory implements Factory<CaptchaPresenterImpl> {
  private static final CaptchaPresenterImpl_Factory INSTANCE = new CaptchaPresenterImpl_Factory();

  public static CaptchaPresenterImpl_Factory getInstance() {
    return INSTANCE;
  }

  public static CaptchaPresenterImpl newInstance() {
    return new CaptchaPresenterImpl();
  }

  public static CaptchaPresenterImpl provideInstance() {
    return new CaptchaPresenterImpl();
  }

  @Override
  public CaptchaPresenterImpl get() {
    return provideInstance();
  }
}
