/*
 * Dagger members injector for MemberListFragment, the fragment counterpart of the activity
 * injectors. It keeps a Provider of MemberListPresenter, and each injectMembers call takes one
 * presenter from it and passes it to BaseFragment_MembersInjector, which fills the fragment's
 * inherited presenter field.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberListFragmentMembersInjector
        implements MembersInjector<MemberListFragment> {
  private final Provider<MemberListPresenter> presenterProvider;

  public MemberListFragmentMembersInjector(Provider<MemberListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MemberListFragment> create(
      Provider<MemberListPresenter> presenterProvider) {
    return new MemberListFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MemberListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
