/*
 * Fills a BeaconFragment's presenter field. injectMembers takes one BeaconPresenterImpl from the
 * provider given at construction and passes it, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter. Whether each call gets a new presenter is up to
 * that provider. create is a static shortcut for the constructor.
 */
package com.syronex.spacechat.ui.message;

import com.syronex.spacechat.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeaconFragment_MembersInjector implements MembersInjector<BeaconFragment> {
  private final Provider<BeaconPresenterImpl> presenterProvider;

  public BeaconFragment_MembersInjector(Provider<BeaconPresenterImpl> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BeaconFragment> create(
      Provider<BeaconPresenterImpl> presenterProvider) {
    return new BeaconFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BeaconFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
