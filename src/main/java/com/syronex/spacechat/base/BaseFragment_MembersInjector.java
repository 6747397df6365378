/*
 * Fragment twin of BaseActivity_MembersInjector: it writes the presenter straight into the
 * protected field from the same package.
 */
package com.syronex.spacechat.base;

public final class BaseFragment_MembersInjector {

    private BaseFragment_MembersInjector() {
    }

    public static <T extends BaseContract.BasePresenter> void injectMPresenter(BaseFragment<T> instance, T presenter) {
        instance.mPresenter = presenter;
    }
}
