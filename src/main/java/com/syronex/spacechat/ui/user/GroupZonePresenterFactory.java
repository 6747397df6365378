/*
 * Dagger Factory for GroupZonePresenter: one static factory INSTANCE, and a brand-new presenter
 * from each of provide(), newInstance() and get().
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class GroupZonePresenterFactory implements Factory<GroupZonePresenter> {
  private static final GroupZonePresenterFactory INSTANCE = new GroupZonePresenterFactory();

  public static GroupZonePresenterFactory getInstance() {
    return INSTANCE;
  }

  public static GroupZonePresenter newInstance() {
    return new GroupZonePresenter();
  }

  public static GroupZonePresenter provide() {
    return new GroupZonePresenter();
  }

  @Override
  public GroupZonePresenter get() {
    return provide();
  }
}
