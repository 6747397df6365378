/*
 * Single stateless factory for UserTimeLinePresenter. newPresenter(), provideNewPresenter() and
 * get() each construct a new presenter on every call, so no instance is shared between callers.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class UserTimeLinePresenterFactory implements Factory<UserTimeLinePresenter> {
	private static final UserTimeLinePresenterFactory INSTANCE = new UserTimeLinePresenterFactory();

	public static UserTimeLinePresenterFactory getInstance() {
		return INSTANCE;
	}

	public static UserTimeLinePresenter newPresenter() {
		return new UserTimeLinePresenter();
	}

	public static UserTimeLinePresenter provideNewPresenter() {
		return new UserTimeLinePresenter();
	}

	@Override
	public UserTimeLinePresenter get() {
		return provideNewPresenter();
	}
}
