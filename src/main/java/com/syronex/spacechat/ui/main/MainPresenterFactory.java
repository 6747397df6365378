/*
 * Dagger factory for MainPresenter. The presenter needs no dependencies, so get, create and
 * provideInstance each build a new MainPresenter. The single shared factory instance holds no
 * state.
 */
package com.syronex.spacechat.ui.main;

import dagger.internal.Factory;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  private static final MainPresenterFactory INSTANCE = new MainPresenterFactory();

  public static MainPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static MainPresenter create() {
    return new MainPresenter();
  }

  public static MainPresenter provideInstance() {
    return new MainPresenter();
  }

  @Override
  public MainPresenter get() {
    return provideInstance();
  }
}
