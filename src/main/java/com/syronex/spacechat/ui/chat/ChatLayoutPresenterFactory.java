/*
 * Builds ChatLayoutPresenter objects for Dagger. The single static factory is shared, while get,
 * newInstance and createPresenter each make a new presenter.
 */
package com.syronex.spacechat.ui.chat;

import dagger.internal.Factory;

public final class ChatLayoutPresenterFactory implements Factory<ChatLayoutPresenter> {
  private static final ChatLayoutPresenterFactory INSTANCE = new ChatLayoutPresenterFactory();

  public static ChatLayoutPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static ChatLayoutPresenter newInstance() {
    return new ChatLayoutPresenter();
  }

  public static ChatLayoutPresenter createPresenter() {
    return new ChatLayoutPresenter();
  }

  @Override
  public ChatLayoutPresenter get() {
    return createPresenter();
  }
}
