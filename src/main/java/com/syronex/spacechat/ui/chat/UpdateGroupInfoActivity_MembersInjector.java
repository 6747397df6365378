/*
 * Gives an UpdateGroupInfoActivity its presenter. injectMembers takes an UpdateGroupInfoPresenter
 * from the Provider passed to create and passes it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateGroupInfoActivity_MembersInjector implements
    MembersInjector<UpdateGroupInfoActivity> {
  private final Provider<UpdateGroupInfoPresenter> presenterProvider;

  public UpdateGroupInfoActivity_MembersInjector(
      Provider<UpdateGroupInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpdateGroupInfoActivity> create(
      Provider<UpdateGroupInfoPresenter> presenterProvider) {
    return new UpdateGroupInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UpdateGroupInfoActivity instance) {
    // get() runs once per injection, so presenter sharing is up to the provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
