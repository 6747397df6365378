/*
 * A presenter for AdminSettingContract.View that adds nothing to BasePresenter; its empty @Inject
 * constructor lets Dagger build it.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BasePresenter;

import javax.inject.Inject;

public class AdminSettingPresenter extends BasePresenter<AdminSettingContract.View> implements AdminSettingContract.Presenter {

    @Inject
    public AdminSettingPresenter() {
    }
}
