/*
 * Dagger member injector for PostNewsActivity. Each injectMembers call takes a presenter from the
 * provider and passes it to BaseActivity_MembersInjector.injectMPresenter, so the activity's
 * presenter is set through the base class injector.
 */
package com.syronex.spacechat.ui.detail;

import com.syronex.spacechat.base.BaseActivity_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PostNewsActivityMembersInjector implements MembersInjector<PostNewsActivity> {
  private final Provider<PostNewsPresenter> presenterProvider;

  public PostNewsActivityMembersInjector(Provider<PostNewsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PostNewsActivity> create(Provider<PostNewsPresenter> presenterProvider) {
    return new PostNewsActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PostNewsActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
