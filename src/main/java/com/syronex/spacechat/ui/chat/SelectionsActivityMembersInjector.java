/*
 * Dagger members injector that gives SelectionsActivity a ChatPresenter from the provider passed
 * to create.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectionsActivityMembersInjector implements MembersInjector<SelectionsActivity> {
    private final Provider<ChatPresenter> presenterProvider;

    public SelectionsActivityMembersInjector(Provider<ChatPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SelectionsActivity> create(Provider<ChatPresenter> presenterProvider) {
        return new SelectionsActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SelectionsActivity instance) {
        // Each call pulls a fresh value from the provider and stores it through
        // BaseActivity_MembersInjector.injectMPresenter, the same path the group activity
        // injectors use.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
