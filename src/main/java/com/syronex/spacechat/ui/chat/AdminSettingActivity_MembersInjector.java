/*
 * Gives an AdminSettingActivity its presenter. create wraps a Provider of AdminSettingPresenter,
 * and injectMembers takes one presenter from it and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdminSettingActivity_MembersInjector implements
    MembersInjector<AdminSettingActivity> {
  private final Provider<AdminSettingPresenter> presenterProvider;

  public AdminSettingActivity_MembersInjector(Provider<AdminSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdminSettingActivity> create(
      Provider<AdminSettingPresenter> presenterProvider) {
    return new AdminSettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdminSettingActivity instance) {
    // get() is called once per injection, so whether activities share a presenter is decided by
    // the provider given to create.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
