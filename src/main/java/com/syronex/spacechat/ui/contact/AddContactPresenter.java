/*
 * Presenter for the add-contact screen with no behavior of its own; the empty injectable
 * constructor lets the injector build it.
 */
package com.syronex.spacechat.ui.contact;

import com.syronex.spacechat.base.BasePresenter;

import javax.inject.Inject;

public class AddContactPresenter extends BasePresenter<AddContactContract.View> implements AddContactContract.Presenter {
    @Inject
    public AddContactPresenter() {
    }
}
