/*
 * Injects a ContactActivity with a CityPresenter: injectMembers takes one from the provider and
 * stores it through BaseActivity_MembersInjector.injectMPresenter, and create wraps a provider in
 * a new injector.
 */
package com.syronex.spacechat.ui.contact;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactActivity_MembersInjector implements MembersInjector<ContactActivity> {
  private final Provider<CityPresenter> presenterProvider;

  public ContactActivity_MembersInjector(Provider<CityPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContactActivity> create(Provider<CityPresenter> presenterProvider) {
    return new ContactActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContactActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
