/*
 * Dagger MembersInjector that gives OtherZoneActivity a MyZonePresenter. The Provider kept by the
 * constructor or create() is asked for one presenter per injectMembers call, and that presenter
 * goes to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherZoneMembersInjector implements MembersInjector<OtherZoneActivity> {
  private final Provider<MyZonePresenter> presenterProvider;

  public OtherZoneMembersInjector(Provider<MyZonePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OtherZoneActivity> create(
      Provider<MyZonePresenter> presenterProvider) {
    return new OtherZoneMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OtherZoneActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
