/*
 * Dagger MembersInjector that supplies FriendSettingActivity with a FriendSettingPresenter.
 * create() and the constructor both just keep the Provider, and injectMembers takes one presenter
 * from it per call and passes it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendSettingMembersInjector implements MembersInjector<FriendSettingActivity> {
  private final Provider<FriendSettingPresenter> presenterProvider;

  public FriendSettingMembersInjector(Provider<FriendSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FriendSettingActivity> create(
      Provider<FriendSettingPresenter> presenterProvider) {
    return new FriendSettingMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FriendSettingActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
