/*
 * Injects a MainActivity by taking a MainPresenter from the supplied provider and passing it to
 * the base activity's presenter-injection helper. create only wraps the provider, and
 * injectMembers must run before the activity uses its presenter.
 */
package com.syronex.spacechat.ui.main;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  public MainActivityMembersInjector(Provider<MainPresenter> presenterProvider) {

    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> presenterProvider) {

    return new MainActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // get() is called once per injection; whether that yields a new presenter depends on the
    // provider passed in.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
