/*
 * Hands out BeaconZonePresenter instances through one shared factory. get(), newPresenter() and
 * provideNewPresenter() each build a new presenter on every call, so no presenter is reused.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class BeaconZonePresenterFactory implements Factory<BeaconZonePresenter> {
	private static final BeaconZonePresenterFactory INSTANCE = new BeaconZonePresenterFactory();

	public static BeaconZonePresenterFactory getInstance() {
		return INSTANCE;
	}

	public static BeaconZonePresenter newPresenter() {
		return new BeaconZonePresenter();
	}

	public static BeaconZonePresenter provideNewPresenter() {
		return new BeaconZonePresenter();
	}

	@Override
	public BeaconZonePresenter get() {
		return provideNewPresenter();
	}
}
