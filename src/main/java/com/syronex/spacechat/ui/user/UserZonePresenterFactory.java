/*
 * Stateless shared factory for UserZonePresenter. get(), newPresenter() and provideNewPresenter()
 * each build a new presenter, so callers never receive the same instance twice.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class UserZonePresenterFactory implements Factory<UserZonePresenter> {
	private static final UserZonePresenterFactory INSTANCE = new UserZonePresenterFactory();

	public static UserZonePresenterFactory getInstance() {
		return INSTANCE;
	}

	public static UserZonePresenter newPresenter() {
		return new UserZonePresenter();
	}

	public static UserZonePresenter provideNewPresenter() {
		return new UserZonePresenter();
	}

	@Override
	public UserZonePresenter get() {
		return provideNewPresenter();
	}
}
