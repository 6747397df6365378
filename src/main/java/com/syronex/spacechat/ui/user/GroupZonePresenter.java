/*
 * Presenter for the group zone contract with no requests of its own; its @Inject constructor lets
 * Dagger create it.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.base.BasePresenter;

import javax.inject.Inject;

public class GroupZonePresenter extends BasePresenter<GroupZoneContract.View> implements GroupZoneContract.Presenter {

    @Inject
    public GroupZonePresenter() {
    }
}
