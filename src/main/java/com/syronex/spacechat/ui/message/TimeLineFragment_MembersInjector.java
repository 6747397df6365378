/*
 * Fills a TimeLineFragment's presenter field. injectMembers takes one TimeLinePresenterImpl from
 * the provider given at construction and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter. Whether each call gets a new presenter is up to
 * that provider. create is a static shortcut for the constructor.
 */
package com.syronex.spacechat.ui.message;

import com.syronex.spacechat.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeLineFragment_MembersInjector implements MembersInjector<TimeLineFragment> {
  private final Provider<TimeLinePresenterImpl> presenterProvider;

  public TimeLineFragment_MembersInjector(Provider<TimeLinePresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TimeLineFragment> create(
      Provider<TimeLinePresenterImpl> presenterProvider) {
    return new TimeLineFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TimeLineFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
