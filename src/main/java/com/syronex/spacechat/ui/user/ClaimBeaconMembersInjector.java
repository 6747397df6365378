/*
 * Dagger MembersInjector that fills a ClaimBeaconActivity with a BeaconClaimPresenter taken from
 * the supplied Provider and handed to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClaimBeaconMembersInjector implements MembersInjector<ClaimBeaconActivity> {
  private final Provider<BeaconClaimPresenter> presenterProvider;

  public ClaimBeaconMembersInjector(Provider<BeaconClaimPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ClaimBeaconActivity> create(
      Provider<BeaconClaimPresenter> presenterProvider) {
    return new ClaimBeaconMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ClaimBeaconActivity instance) {
    // Calls presenterProvider.get() once per injection, so whether presenters repeat depends only
    // on what that Provider returns.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
