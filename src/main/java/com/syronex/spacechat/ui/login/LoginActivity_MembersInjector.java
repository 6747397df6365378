/*
 * Supplies LoginActivity's presenter, which is typed here as RegisterPresenterImpl. Each
 * injectMembers call pulls one presenter from the provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.login;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * A Provider is held rather than a presenter, so the presenter is resolved at injection time and
   * not when this injector is built.
   */
  private final Provider<RegisterPresenterImpl> presenterProvider;

  public LoginActivity_MembersInjector(Provider<RegisterPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<RegisterPresenterImpl> presenterProvider) {
    return new LoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
