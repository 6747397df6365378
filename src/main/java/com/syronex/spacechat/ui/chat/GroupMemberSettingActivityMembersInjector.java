/*
 * Dagger members injector for GroupMemberSettingActivity, built like the other activity injectors
 * in this package. A stored Provider is read once per injectMembers call, and the presenter it
 * returns is written into the activity's mPresenter through BaseActivity_MembersInjector.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Gives GroupMemberSettingActivity an AdminSettingPresenter. SetAdminCallback and
 * RemoveOrdinaryMemberCallback change this activity's adapter directly.
 */
public final class GroupMemberSettingActivityMembersInjector implements MembersInjector<GroupMemberSettingActivity> {
    private final Provider<AdminSettingPresenter> presenterProvider;

    public GroupMemberSettingActivityMembersInjector(Provider<AdminSettingPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static entry point that only wraps the constructor, so callers never need to name this
     * class's constructor.
     */
    public static MembersInjector<GroupMemberSettingActivity> create(Provider<AdminSettingPresenter> presenterProvider) {
        return new GroupMemberSettingActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(GroupMemberSettingActivity instance) {
        // Runs on each injection, so injecting the same activity twice replaces its presenter with
        // whatever the provider returns next.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
