/*
 * Sets a BaseActivity's presenter field directly, which works because the field is protected and
 * this class shares its package.
 */
package com.syronex.spacechat.base;

public final class BaseActivity_MembersInjector {

    private BaseActivity_MembersInjector() {
    }

    public static <T extends BaseContract.BasePresenter> void injectMPresenter(BaseActivity<T> instance, T presenter) {
        instance.mPresenter = presenter;
    }
}
