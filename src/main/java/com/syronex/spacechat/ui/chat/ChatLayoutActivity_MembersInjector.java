/*
 * Gives a ChatLayoutActivity its presenter. injectMembers takes a ChatLayoutPresenter from the
 * Provider passed to create and hands it, with the activity, to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatLayoutActivity_MembersInjector implements
    MembersInjector<ChatLayoutActivity> {
  private final Provider<ChatLayoutPresenter> presenterProvider;

  public ChatLayoutActivity_MembersInjector(Provider<ChatLayoutPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChatLayoutActivity> create(
      Provider<ChatLayoutPresenter> presenterProvider) {
    return new ChatLayoutActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChatLayoutActivity instance) {
    // A fresh get() runs on each injection, so sharing between activities depends only on the
    // provider.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
