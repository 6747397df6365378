/*
 * Fills a TimeLineToFriendFragment's presenter slot. injectMembers fetches a
 * TimeLineToFriendPresenter from the provider and passes it to
 * BaseFragment_MembersInjector.injectMPresenter, which does the assignment.
 */
package com.syronex.spacechat.ui.message;

import com.syronex.spacechat.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeLineToFriendFragment_MembersInjector implements MembersInjector<TimeLineToFriendFragment> {
  private final Provider<TimeLineToFriendPresenter> presenterProvider;

  public TimeLineToFriendFragment_MembersInjector(
      Provider<TimeLineToFriendPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TimeLineToFriendFragment> create(
      Provider<TimeLineToFriendPresenter> presenterProvider) {
    return new TimeLineToFriendFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TimeLineToFriendFragment instance) {
    // The provider is queried on each injectMembers call, so a second injection of the same
    // fragment receives whatever the provider returns then.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
