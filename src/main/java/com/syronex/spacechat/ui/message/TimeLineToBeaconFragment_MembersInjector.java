/*
 * Fills a TimeLineToBeaconFragment's presenter slot. injectMembers asks the provider for a
 * TimeLineToBeaconPresenter and passes it to BaseFragment_MembersInjector.injectMPresenter, which
 * does the assignment.
 */
package com.syronex.spacechat.ui.message;

import com.syronex.spacechat.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeLineToBeaconFragment_MembersInjector implements MembersInjector<TimeLineToBeaconFragment> {
  private final Provider<TimeLineToBeaconPresenter> presenterProvider;

  public TimeLineToBeaconFragment_MembersInjector(
      Provider<TimeLineToBeaconPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TimeLineToBeaconFragment> create(
      Provider<TimeLineToBeaconPresenter> presenterProvider) {
    return new TimeLineToBeaconFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TimeLineToBeaconFragment instance) {
    // The provider is asked again on every injectMembers call, so injecting the same fragment
    // twice hands it whatever the provider returns the second time.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
