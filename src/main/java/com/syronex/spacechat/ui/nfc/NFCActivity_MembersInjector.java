/*
 * Injects an NFCActivity by taking a presenter from the stored provider on each injectMembers call
 * and passing it to the base activity's presenter injector.
 */
package com.syronex.spacechat.ui.nfc;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NFCActivity_MembersInjector implements MembersInjector<NFCActivity> {
  private final Provider<NFCPresenter> presenterProvider;

  public NFCActivity_MembersInjector(Provider<NFCPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Builds the same injector as the constructor; the provider is only queried later, inside
   * injectMembers.
   */
  public static MembersInjector<NFCActivity> create(Provider<NFCPresenter> presenterProvider) {
    return new NFCActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NFCActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
