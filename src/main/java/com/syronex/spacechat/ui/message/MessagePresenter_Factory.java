/*
 * Serves MessagePresenterImpl instances for injection through the one shared factory returned by
 * getInstance. get, createPresenter and provideNewPresenter each construct a new presenter on
 * every call, so no instance is cached.
 */
package com.syronex.spacechat.ui.message;

import dagger.internal.Factory;

public final class MessagePresenter_Factory implements Factory<MessagePresenterImpl> {
  private static final MessagePresenter_Factory INSTANCE = new MessagePresenter_Factory();

  public static MessagePresenter_Factory getInstance() {
    return INSTANCE;
  }

  public static MessagePresenterImpl provideNewPresenter() {
    return new MessagePresenterImpl();
  }

  public static MessagePresenterImpl createPresenter() {
    return new MessagePresenterImpl();
  }

  @Override
  public MessagePresenterImpl get() {
    return createPresenter();
  }
}
