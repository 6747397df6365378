/*
 * Dagger MembersInjector for OtherBeaconTimeLineFragment. Unlike the activity injectors, it routes
 * the presenter through BaseFragment_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherBeaconTimeLineFragmentMembersInjector
    implements MembersInjector<OtherBeaconTimeLineFragment> {
  private final Provider<OtherBeaconTimeLinePresenter> presenterProvider;

  public OtherBeaconTimeLineFragmentMembersInjector(
      Provider<OtherBeaconTimeLinePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OtherBeaconTimeLineFragment> create(
      Provider<OtherBeaconTimeLinePresenter> presenterProvider) {
    return new OtherBeaconTimeLineFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OtherBeaconTimeLineFragment instance) {
    // Each injection draws one OtherBeaconTimeLinePresenter from the Provider stored by the
    // constructor or create(); nothing is cached in this class.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
