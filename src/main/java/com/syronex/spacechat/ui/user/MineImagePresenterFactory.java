/*
 * Shared factory for MineImagePresenter. Every entry point, get() included, builds a new
 * presenter, so the singleton INSTANCE holds no state and caches nothing.
 */
package com.syronex.spacechat.ui.user;

import dagger.internal.Factory;

public final class MineImagePresenterFactory implements Factory<MineImagePresenter> {
	private static final MineImagePresenterFactory INSTANCE = new MineImagePresenterFactory();

	public static MineImagePresenterFactory getInstance() {
		return INSTANCE;
	}

	public static MineImagePresenter newPresenter() {
		return new MineImagePresenter();
	}

	public static MineImagePresenter provideNewPresenter() {
		return new MineImagePresenter();
	}

	@Override
	public MineImagePresenter get() {
		return provideNewPresenter();
	}
}
