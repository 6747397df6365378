/*
 * Gives CommentActivity its presenter. create wraps a Provider of CommentPresenter, and
 * injectMembers fetches one presenter from it and stores it through the base activity's injector.
 * initInjector triggers this, so mPresenter is usable only after that call.
 */
package com.syronex.spacechat.ui.activity;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;
import com.syronex.spacechat.ui.presenter.CommentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentActivity_MembersInjector implements MembersInjector<CommentActivity> {
    private final Provider<CommentPresenter> provider;

    public CommentActivity_MembersInjector(Provider<CommentPresenter> provider) {
        this.provider = provider;
    }

    public static MembersInjector<CommentActivity> create(Provider<CommentPresenter> provider) {
        return new CommentActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(CommentActivity instance) {
        // Every call asks the provider again. Whether that yields a new presenter depends on how
        // the provider is scoped.
        BaseActivity_MembersInjector.injectMPresenter(instance, provider.get());
    }
}
