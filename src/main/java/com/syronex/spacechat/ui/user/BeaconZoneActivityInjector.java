/*
 * Gives BeaconZoneActivity its presenter. Each injection asks the provider for a
 * BeaconZonePresenter and hands it to the base-activity injector, which sets the activity's
 * presenter field.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class provides an implementation of {@link BeaconZoneActivity}'s {@link MembersInjector}.
 */
public final class BeaconZoneActivityInjector implements MembersInjector<BeaconZoneActivity> {
	private final Provider<BeaconZonePresenter> presenterProvider;

	public BeaconZoneActivityInjector(Provider<BeaconZonePresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<BeaconZoneActivity> create(Provider<BeaconZonePresenter> presenterProvider) {
		return new BeaconZoneActivityInjector(presenterProvider);
	}

	@Override
	public void injectMembers(BeaconZoneActivity instance) {
		// The provider is asked on every injection, not once at construction, so each activity
		// gets whatever instance the provider yields at that moment.
		BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
	}
}
