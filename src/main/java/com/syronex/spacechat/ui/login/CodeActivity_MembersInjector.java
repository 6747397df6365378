/*
 * Supplies CodeActivity's presenter. Each injectMembers call takes one LoginPresenterImpl from the
 * provider and hands it to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.login;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CodeActivity_MembersInjector implements MembersInjector<CodeActivity> {
  private final Provider<LoginPresenterImpl> presenterProvider;

  public CodeActivity_MembersInjector(Provider<LoginPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CodeActivity> create(
      Provider<LoginPresenterImpl> presenterProvider) {
    return new CodeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CodeActivity instance) {
    // The provider is asked once per call. Injecting twice therefore yields a different presenter
    // whenever the provider builds fresh ones, as LoginPresenterImpl_Factory does.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
