/*
 * Builds AdminSettingPresenter objects for Dagger. One static factory is shared, yet get,
 * newInstance and createPresenter each return a new presenter and none is cached.
 */
package com.syronex.spacechat.ui.chat;

import dagger.internal.Factory;

public final class AdminSettingPresenterFactory implements Factory<AdminSettingPresenter> {
  /**
   * The factory keeps no state, so one instance serves all callers.
   */
  private static final AdminSettingPresenterFactory INSTANCE = new AdminSettingPresenterFactory();

  public static AdminSettingPresenterFactory getInstance() {
    return INSTANCE;
  }

  public static AdminSettingPresenter newInstance() {
    return new AdminSettingPresenter();
  }

  public static AdminSettingPresenter createPresenter() {
    return new AdminSettingPresenter();
  }

  @Override
  public AdminSettingPresenter get() {
    return createPresenter();
  }
}
