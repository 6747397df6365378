/*
 * Pairs each screen's view with its presenter: a presenter holds a view between attachView and
 * detachView, and the view reports failures and ties streams to its lifetime.
 */
package com.syronex.spacechat.base;

import io.reactivex.ObservableTransformer;

/**
 * MVP 基础契约：每个界面的 View 与 Presenter 都从这里继承。
 */
public interface BaseContract {

    interface BasePresenter<T extends BaseView> {
        void attachView(T view);

        void detachView();
    }

    interface BaseView {
        void showFaild(String msg);

        void hideLoading();

        void hideLoading2();

        /**
         * 界面销毁时结束订阅。
         */
        <T> ObservableTransformer<T, T> bindToLife();
    }
}
