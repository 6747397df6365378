/*
 * Dagger members injector for GroupActivity. create wraps a Provider of ChatSettingPresenter, and
 * each injectMembers call takes one presenter from it and hands it to
 * BaseActivity_MembersInjector, which writes it into the activity's mPresenter.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupActivityMembersInjector implements MembersInjector<GroupActivity> {
    private final Provider<ChatSettingPresenter> presenterProvider;

    public GroupActivityMembersInjector(Provider<ChatSettingPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GroupActivity> create(Provider<ChatSettingPresenter> presenterProvider) {
        return new GroupActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(GroupActivity instance) {
        // The provider is asked again on every injection, so whether presenters are shared depends
        // on the provider given to create.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
