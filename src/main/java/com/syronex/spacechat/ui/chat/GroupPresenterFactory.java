/*
 * Dagger factory for ChatSettingPresenter, which needs no dependencies; the factory keeps no
 * state, so one shared instance from getInstance serves every caller.
 */
package com.syronex.spacechat.ui.chat;

import dagger.internal.Factory;

public final class GroupPresenterFactory implements Factory<ChatSettingPresenter> {
    private static final GroupPresenterFactory INSTANCE = new GroupPresenterFactory();

    @Override
    public ChatSettingPresenter get() {
        // Delegates to provideGroupPresenter, so each get call builds a new presenter instead of
        // returning a cached one.
        return provideGroupPresenter();
    }

    public static GroupPresenterFactory getInstance() {
        return INSTANCE;
    }

    public static ChatSettingPresenter provideGroupPresenter() {
        return new ChatSettingPresenter();
    }

    public static ChatSettingPresenter newGroupPresenter() {
        return new ChatSettingPresenter();
    }
}
