/*
 * Dagger members injector for UserInfoActivity. It is built around a Provider of
 * UserInfoPresenter, fetches one presenter per injectMembers call and stores it in the activity's
 * inherited presenter field through BaseActivity_MembersInjector.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoActivityMembersInjector implements MembersInjector<UserInfoActivity> {
  private final Provider<UserInfoPresenter> presenterProvider;

  public UserInfoActivityMembersInjector(Provider<UserInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserInfoActivity> create(
      Provider<UserInfoPresenter> presenterProvider) {
    return new UserInfoActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
