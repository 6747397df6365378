/*
 * Dagger MembersInjector for WebViewsActivity. It keeps a Provider of WebViewsPresenter and, on
 * every injectMembers call, takes one presenter from it and passes it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewsMembersInjector implements MembersInjector<WebViewsActivity> {
  private final Provider<WebViewsPresenter> presenterProvider;

  public WebViewsMembersInjector(Provider<WebViewsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WebViewsActivity> create(
      Provider<WebViewsPresenter> presenterProvider) {
    return new WebViewsMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WebViewsActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
