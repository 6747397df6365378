/*
 * Gives an UpdateBeaconInfoActivity its presenter. injectMembers asks the Provider passed to
 * create for an UpdateBeaconInfoPresenter and hands it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateBeaconInfoActivity_MembersInjector implements
    MembersInjector<UpdateBeaconInfoActivity> {
  private final Provider<UpdateBeaconInfoPresenter> presenterProvider;

  public UpdateBeaconInfoActivity_MembersInjector(
      Provider<UpdateBeaconInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpdateBeaconInfoActivity> create(
      Provider<UpdateBeaconInfoPresenter> presenterProvider) {
    return new UpdateBeaconInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UpdateBeaconInfoActivity instance) {
    // A new get() runs on each injection, so whether presenters are shared is left to the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
