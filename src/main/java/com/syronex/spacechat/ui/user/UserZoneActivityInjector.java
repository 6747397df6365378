/*
 * Gives UserZoneActivity its UserZonePresenter. It fetches one from the provider on each injection
 * and passes it to the base-activity injector, which sets the activity's presenter field.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class provides an implementation of {@link UserZoneActivity}'s {@link MembersInjector}.
 */
public final class UserZoneActivityInjector implements MembersInjector<UserZoneActivity> {
	private final Provider<UserZonePresenter> presenterProvider;

	public UserZoneActivityInjector(Provider<UserZonePresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<UserZoneActivity> create(Provider<UserZonePresenter> presenterProvider) {
		// create() only wraps the provider; nothing is fetched until injectMembers runs.
		return new UserZoneActivityInjector(presenterProvider);
	}

	@Override
	public void injectMembers(UserZoneActivity instance) {
		BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
	}
}
