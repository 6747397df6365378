/*
 * Gives MyZoneActivity its presenter. The provider is held from construction, and each
 * injectMembers call fetches a MyZonePresenter and passes it to the base-activity injector that
 * sets the presenter field.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class provides an implementation of {@link MyZoneActivity}'s {@link MembersInjector}.
 */
public final class MyZoneActivityInjector implements MembersInjector<MyZoneActivity> {
	private final Provider<MyZonePresenter> presenterProvider;

	public MyZoneActivityInjector(Provider<MyZonePresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<MyZoneActivity> create(Provider<MyZonePresenter> presenterProvider) {
		return new MyZoneActivityInjector(presenterProvider);
	}

	@Override
	public void injectMembers(MyZoneActivity instance) {
		// The presenter is fetched per injection, not cached here.
		BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
	}
}
