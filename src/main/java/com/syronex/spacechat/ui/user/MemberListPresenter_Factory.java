/*
 * Dagger factory for MemberListPresenter. create() returns the stateless singleton INSTANCE, and
 * get() forwards to provideInstance(). Both provideInstance() and newInstance() return a new
 * presenter on every call.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class MemberListPresenter_Factory implements Factory<MemberListPresenter> {
  private static final MemberListPresenter_Factory INSTANCE = new MemberListPresenter_Factory();

  @Override
  public MemberListPresenter get() {
    return provideInstance();
  }

  public static MemberListPresenter_Factory create() {
    return INSTANCE;
  }

  public static MemberListPresenter provideInstance() {
    return new MemberListPresenter();
  }

  public static MemberListPresenter newInstance() {
    return new MemberListPresenter();
  }
}
