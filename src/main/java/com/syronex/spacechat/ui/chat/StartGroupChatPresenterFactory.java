/*
 * Builds ChatPresenter objects for Dagger under the StartGroupChat name. The static factory is
 * shared, but each of get, newInstance and createPresenter returns a new ChatPresenter.
 */
package com.syronex.spacechat.ui.chat;

import dagger.internal.Factory;

public final class StartGroupChatPresenterFactory implements Factory<ChatPresenter> {
  private static final StartGroupChatPresenterFactory INSTANCE = new StartGroupChatPresenterFactory();

  public static StartGroupChatPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static ChatPresenter newInstance() {
    return new ChatPresenter();
  }

  public static ChatPresenter createPresenter() {
    return new ChatPresenter();
  }

  @Override
  public ChatPresenter get() {
    return createPresenter();
  }
}
