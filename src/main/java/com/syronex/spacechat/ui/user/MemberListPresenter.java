/*
 * Presenter for UserListContract that adds nothing to BasePresenter; Dagger constructs it through
 * the empty @Inject constructor.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BasePresenter;

import javax.inject.Inject;

public class MemberListPresenter extends BasePresenter<UserListContract.View> implements UserListContract
                                                                        .Presenter{
    @Inject
    public MemberListPresenter(){}
}
