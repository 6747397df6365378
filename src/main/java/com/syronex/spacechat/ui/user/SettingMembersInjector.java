/*
 * Dagger MembersInjector for SettingActivity. It stores a Provider of SettingPresenter and, for
 * each injectMembers call, fetches one presenter and passes it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingMembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<SettingPresenter> presenterProvider;

  public SettingMembersInjector(Provider<SettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<SettingPresenter> presenterProvider) {
    return new SettingMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
