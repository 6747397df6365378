/*
 * Dagger MembersInjector for GroupZoneActivity. It holds a Provider of GroupZonePresenter and, on
 * each injectMembers call, takes one presenter from it and hands it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupZoneMembersInjector implements MembersInjector<GroupZoneActivity> {
  private final Provider<GroupZonePresenter> presenterProvider;

  public GroupZoneMembersInjector(Provider<GroupZonePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GroupZoneActivity> create(
      Provider<GroupZonePresenter> presenterProvider) {
    return new GroupZoneMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GroupZoneActivity instance) {
    // There is one get() per injection, so the Provider alone decides whether instances repeat.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
