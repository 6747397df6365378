/*
 * Gives a StartGroupChatActivity its presenter, which is a ChatPresenter. injectMembers takes one
 * from the Provider passed to create and hands it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartGroupChatActivity_MembersInjector implements
    MembersInjector<StartGroupChatActivity> {
  private final Provider<ChatPresenter> presenterProvider;

  public StartGroupChatActivity_MembersInjector(Provider<ChatPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StartGroupChatActivity> create(
      Provider<ChatPresenter> presenterProvider) {
    return new StartGroupChatActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StartGroupChatActivity instance) {
    // get() runs once per injection, so the provider alone decides whether instances are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
