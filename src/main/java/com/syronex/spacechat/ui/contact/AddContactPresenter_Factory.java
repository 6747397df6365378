/*
 * Supplies AddContactPresenter instances to the injector. getInstance returns the one shared
 * factory, and get, provideInstance and newInstance each construct a new presenter, which needs no
 * dependencies.
 */
package com.syronex.spacechat.ui.contact;

import dagger.internal.Factory;

public final class AddContactPresenter_Factory implements Factory<AddContactPresenter> {
  private static final AddContactPresenter_Factory INSTANCE = new AddContactPresenter_Factory();

  public static AddContactPresenter_Factory getInstance() {
    return INSTANCE;
  }

  public static AddContactPresenter newInstance() {
    return new AddContactPresenter();
  }

  @Override
  public AddContactPresenter get() {
    return provideInstance();
  }

  public static AddContactPresenter provideInstance() {
    return new AddContactPresenter();
  }
}
