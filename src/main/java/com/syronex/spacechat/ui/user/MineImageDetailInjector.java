/*
 * Injects MineImageDetailPagerFragment with a MineImagePresenter. On each injection the provider
 * is queried, and the result goes to the base-fragment injector, which stores it as the fragment's
 * presenter.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class provides an implementation of {@link MineImageDetailPagerFragment}'s {@link MembersInjector}.
 */
public final class MineImageDetailInjector implements MembersInjector<MineImageDetailPagerFragment> {
	private final Provider<MineImagePresenter> presenterProvider;

	public MineImageDetailInjector(Provider<MineImagePresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<MineImageDetailPagerFragment> create(Provider<MineImagePresenter> presenterProvider) {
		return new MineImageDetailInjector(presenterProvider);
	}

	@Override
	public void injectMembers(MineImageDetailPagerFragment instance) {
		// The provider is asked at injection time, not when the injector is built.
		BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
	}
}
