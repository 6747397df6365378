/*
 * Dagger members injector for AboutAsActivity: it holds a Provider of AccountDestroyPresenter, and
 * on each injectMembers call it asks that provider for one presenter and hands it to
 * BaseActivity_MembersInjector, which sets the activity's inherited presenter field.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutAsActivityMembersInjector implements MembersInjector<AboutAsActivity> {
  private final Provider<AccountDestroyPresenter> presenterProvider;

  public AboutAsActivityMembersInjector(Provider<AccountDestroyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AboutAsActivity> create(
      Provider<AccountDestroyPresenter> presenterProvider) {
    return new AboutAsActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AboutAsActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
