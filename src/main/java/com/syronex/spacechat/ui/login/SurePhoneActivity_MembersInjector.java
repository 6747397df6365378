/*
 * Supplies SurePhoneActivity's presenter. Each injectMembers call takes one CaptchaPresenterImpl
 * from the provider and hands it to BaseActivity_MembersInjector.injectMPresenter, so each
 * injection resolves its presenter anew.
 */
package com.syronex.spacechat.ui.login;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurePhoneActivity_MembersInjector implements MembersInjector<SurePhoneActivity> {
  /**
   * A Provider is kept instead of a presenter, so the presenter is created or looked up only when
   * injectMembers runs.
   */
  private final Provider<CaptchaPresenterImpl> presenterProvider;

  public SurePhoneActivity_MembersInjector(Provider<CaptchaPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SurePhoneActivity> create(
      Provider<CaptchaPresenterImpl> presenterProvider) {
    return new SurePhoneActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SurePhoneActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
