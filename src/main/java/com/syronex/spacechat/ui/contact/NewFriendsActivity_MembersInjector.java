/*
 * Injects a NewFriendsActivity by pulling a NewFriendsPresenter from the provider and setting it
 * as the activity's presenter via BaseActivity_MembersInjector.injectMPresenter. The static create
 * method builds the injector around a provider.
 */
package com.syronex.spacechat.ui.contact;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewFriendsActivity_MembersInjector implements MembersInjector<NewFriendsActivity> {
  private final Provider<NewFriendsPresenter> presenterProvider;

  public NewFriendsActivity_MembersInjector(Provider<NewFriendsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewFriendsActivity> create(
      Provider<NewFriendsPresenter> presenterProvider) {
    return new NewFriendsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewFriendsActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
