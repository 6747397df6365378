/*
 * Fills a MessageFragment's presenter field. injectMembers takes one MessagePresenterImpl from the
 * provider given at construction and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter. Whether each call gets a new presenter is up to
 * that provider. create is a static shortcut for the constructor.
 */
package com.syronex.spacechat.ui.message;

import com.syronex.spacechat.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<MessagePresenterImpl> presenterProvider;

  public MessageFragment_MembersInjector(Provider<MessagePresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageFragment> create(
      Provider<MessagePresenterImpl> presenterProvider) {
    return new MessageFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
