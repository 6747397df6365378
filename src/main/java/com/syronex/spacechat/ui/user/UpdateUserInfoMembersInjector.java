/*
 * Dagger MembersInjector for UpdateUserInfoActivity. It keeps the Provider given to its
 * constructor or create(), and each injectMembers call takes one UpdateUserInfoPresenter from it
 * and hands it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateUserInfoMembersInjector
    implements MembersInjector<UpdateUserInfoActivity> {
  private final Provider<UpdateUserInfoPresenter> presenterProvider;

  public UpdateUserInfoMembersInjector(Provider<UpdateUserInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpdateUserInfoActivity> create(
      Provider<UpdateUserInfoPresenter> presenterProvider) {
    return new UpdateUserInfoMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UpdateUserInfoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
