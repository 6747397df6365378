/*
 * Dagger members injector for AddFriendActivity. Each injectMembers call takes a presenter from
 * the provider and hands it to BaseActivity_MembersInjector, which sets it on the activity.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * This class provides an implementation of {@link AddFriendActivity}'s {@link MembersInjector}.
 */
public final class AddFriendActivityInjector implements MembersInjector<AddFriendActivity> {
	private final Provider<AboutAsPresenter> presenterProvider;

	public AddFriendActivityInjector(Provider<AboutAsPresenter> presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<AddFriendActivity> create(Provider<AboutAsPresenter> presenterProvider) {
		return new AddFriendActivityInjector(presenterProvider);
	}

	@Override
	public void injectMembers(AddFriendActivity instance) {
		// The provider is asked on every injection, so whether the same presenter instance is
		// reused depends on how it is scoped.
		BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
	}
}
