/*
 * Base class for the MVP activities. onCreate inflates the layout, binds views, builds an activity
 * component on top of App's application component, lets the subclass inject its presenter,
 * attaches that presenter to this view and registers with AppManager, all before initView runs.
 * onDestroy undoes these steps in reverse and signals a subject that ends every stream passed
 * through bindToLife. Subclasses supply the layout, the injection and the view setup, and they are
 * called in that order.
 */
package com.syronex.spacechat.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.syronex.spacechat.App;
import com.syronex.spacechat.component.ActivityComponent;
import com.syronex.spacechat.component.ActivityComponentImpl;
import com.syronex.spacechat.module.ActivityModule;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public abstract class BaseActivity<T extends BaseContract.BasePresenter> extends AppCompatActivity
        implements BaseContract.BaseView {

    protected T mPresenter;

    protected ActivityComponent mActivityComponent;

    private Unbinder unbinder;

    private final PublishSubject<Object> destroyed = PublishSubject.create();

    protected abstract int getLayoutId();

    protected abstract void initInjector();

    protected abstract void initView();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that ButterKnife.bind finds the views it binds.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mActivityComponent = ActivityComponentImpl.builder()
                .setApplicationComponent(App.getApplicationComponent())
                .setActivityModule(new ActivityModule(this))
                .build();
        // Runs after the component exists, so mActivityComponent is ready for it; the attachView
        // below only happens if this step set mPresenter.
        initInjector();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        AppManager.getAppManager().addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Emitted first, so streams wrapped by bindToLife stop before the presenter loses its
        // view.
        destroyed.onNext(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getAppManager().remove(this);
        super.onDestroy();
    }

    protected void showKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, 0);
    }

    @Override
    public void showFaild(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void hideLoading2() {
    }

    @Override
    public <V> ObservableTransformer<V, V> bindToLife() {
        // Completes the stream on the first destroyed item. A stream subscribed after onDestroy is
        // never cut off, because PublishSubject does not replay that item.
        return upstream -> upstream.takeUntil(destroyed);
    }
}
