/*
 * Dagger MembersInjector for ClaimBeaconSuccessActivity. It stores the Provider given to the
 * constructor or to create(), and each injectMembers call pulls one ClaimBeaconSuccessPresenter
 * from it and passes it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClaimBeaconSuccessMembersInjector
    implements MembersInjector<ClaimBeaconSuccessActivity> {
  private final Provider<ClaimBeaconSuccessPresenter> presenterProvider;

  public ClaimBeaconSuccessMembersInjector(
      Provider<ClaimBeaconSuccessPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ClaimBeaconSuccessActivity> create(
      Provider<ClaimBeaconSuccessPresenter> presenterProvider) {
    return new ClaimBeaconSuccessMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ClaimBeaconSuccessActivity instance) {
    // The Provider is read on every call and nothing is cached here.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
