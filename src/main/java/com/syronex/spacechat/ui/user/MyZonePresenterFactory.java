/*
 * Static access point for MyZonePresenter. The single INSTANCE holds no state, and every method,
 * get() included, returns a newly built presenter rather than a cached one.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class MyZonePresenterFactory implements Factory<MyZonePresenter> {
	private static final MyZonePresenterFactory INSTANCE = new MyZonePresenterFactory();

	public static MyZonePresenterFactory getInstance() {
		return INSTANCE;
	}

	public static MyZonePresenter newPresenter() {
		return new MyZonePresenter();
	}

	public static MyZonePresenter provideNewPresenter() {
		return new MyZonePresenter();
	}

	@Override
	public MyZonePresenter get() {
		return provideNewPresenter();
	}
}
