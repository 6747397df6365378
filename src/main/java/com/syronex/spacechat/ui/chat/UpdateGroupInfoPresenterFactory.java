/*
 * Builds UpdateGroupInfoPresenter objects for Dagger. The one static factory is stateless and
 * shared, while get, newInstance and createPresenter each make a new presenter.
 */
package com.syronex.spacechat.ui.chat;

import dagger.internal.Factory;

public final class UpdateGroupInfoPresenterFactory implements Factory<UpdateGroupInfoPresenter> {
  private static final UpdateGroupInfoPresenterFactory INSTANCE = new UpdateGroupInfoPresenterFactory();

  public static UpdateGroupInfoPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static UpdateGroupInfoPresenter newInstance() {
    return new UpdateGroupInfoPresenter();
  }

  public static UpdateGroupInfoPresenter createPresenter() {
    return new UpdateGroupInfoPresenter();
  }

  @Override
  public UpdateGroupInfoPresenter get() {
    return createPresenter();
  }
}
