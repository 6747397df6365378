/*
 * Injects an AddContactActivity by asking the provider for an AddContactPresenter and passing it
 * to BaseActivity_MembersInjector.injectMPresenter, which stores it as the activity's presenter.
 * The static create method wraps a provider in a new injector.
 */
package com.syronex.spacechat.ui.contact;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddContactActivity_MembersInjector implements MembersInjector<AddContactActivity> {
  private final Provider<AddContactPresenter> presenterProvider;

  public AddContactActivity_MembersInjector(Provider<AddContactPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddContactActivity> create(Provider<AddContactPresenter> presenterProvider) {
    return new AddContactActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddContactActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
