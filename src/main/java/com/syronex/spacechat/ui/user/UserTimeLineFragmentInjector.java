/*
 * Supplies UserTimeLineFragment with a UserTimeLinePresenter. Each injectMembers call pulls one
 * from the provider and passes it to the base-fragment injector, which assigns the fragment's
 * presenter field.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class provides an implementation of {@link UserTimeLineFragment}'s {@link MembersInjector}.
 */
public final class UserTimeLineFragmentInjector implements MembersInjector<UserTimeLineFragment> {
	private final Provider<UserTimeLinePresenter> presenterProvider;

	public UserTimeLineFragmentInjector(Provider<UserTimeLinePresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<UserTimeLineFragment> create(Provider<UserTimeLinePresenter> presenterProvider) {
		return new UserTimeLineFragmentInjector(presenterProvider);
	}

	@Override
	public void injectMembers(UserTimeLineFragment instance) {
		// The provider is consulted on each injection, so whether presenters are shared depends on
		// the provider passed to create().
		BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
	}
}
