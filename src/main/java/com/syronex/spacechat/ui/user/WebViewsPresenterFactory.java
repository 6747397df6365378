/*
 * Dagger Factory for WebViewsPresenter: getInstance() returns one shared factory, and provide(),
 * newInstance() and get() each return a new presenter.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class WebViewsPresenterFactory implements Factory<WebViewsPresenter> {
  private static final WebViewsPresenterFactory INSTANCE = new WebViewsPresenterFactory();

  public static WebViewsPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static WebViewsPresenter newInstance() {
    return new WebViewsPresenter();
  }

  public static WebViewsPresenter provide() {
    return new WebViewsPresenter();
  }

  @Override
  public WebViewsPresenter get() {
    return provide();
  }
}
