/*
 * Dagger Factory for SettingPresenter: one static factory, and a fresh presenter from every
 * provide(), newInstance() or get() call.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class SettingPresenterFactory implements Factory<SettingPresenter> {
  private static final SettingPresenterFactory INSTANCE = new SettingPresenterFactory();

  public static SettingPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static SettingPresenter newInstance() {
    return new SettingPresenter();
  }

  public static SettingPresenter provide() {
    return new SettingPresenter();
  }

  @Override
  public SettingPresenter get() {
    return provide();
  }
}
