/*
 * Dagger factory for PostNewsPresenter. There is one shared factory instance, but get, create and
 * newInstance each build a new presenter, because the presenter's constructor takes no
 * dependencies.
 */
package com.syronex.spacechat.ui.detail;

import dagger.internal.Factory;

public final class PostNewsPresenterFactory implements Factory<PostNewsPresenter> {
  private static final PostNewsPresenterFactory INSTANCE = new PostNewsPresenterFactory();

  public static PostNewsPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static PostNewsPresenter create() {
    return new PostNewsPresenter();
  }

  public static PostNewsPresenter newInstance() {
    return new PostNewsPresenter();
  }

  @Override
  public PostNewsPresenter get() {
    return newInstance();
  }
}
