/*
 * Fragment counterpart of BaseActivity. The first onCreateView inflates and binds the layout,
 * builds a fragment component on the application component, lets the subclass inject its
 * presenter, attaches it and runs initView; later calls hand back the same root view. onDestroy
 * signals the subject behind bindToLife, detaches the presenter and unbinds the views. Because
 * setup is tied to the cached view rather than to each view creation, the presenter and bindings
 * survive view recreation until the fragment itself is destroyed.
 */
package com.syronex.spacechat.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syronex.spacechat.App;
import com.syronex.spacechat.component.FragmentComponent;
import com.syronex.spacechat.component.FragmentComponentImpl;
import com.syronex.spacechat.module.FragmentModule;
import com.syronex.spacechat.util.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public abstract class BaseFragment<T extends BaseContract.BasePresenter> extends Fragment
        implements BaseContract.BaseView {

    protected T mPresenter;

    protected FragmentComponent mFragmentComponent;

    /**
     * Kept across view destruction, so a later onCreateView reuses these views instead of
     * inflating again.
     */
    protected View mRootView;

    private Unbinder unbinder;

    private final PublishSubject<Object> destroyed = PublishSubject.create();

    protected abstract int getLayoutId();

    protected abstract void initInjector();

    protected abstract void initView(View view);

    /**
     * 只初始化一次：initView 里会注册 EventBus，重建视图时沿用 mRootView。
     */
    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The first call sets everything up. On a later call the cached view may still sit in its
        // old container, and a view that has a parent cannot be added to another, so the else
        // branch detaches it first.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, mRootView);
            mFragmentComponent = FragmentComponentImpl.builder()
                    .appComponent(App.getApplicationComponent())
                    .fragmentModule(new FragmentModule(this))
                    .build();
            initInjector();
            if (mPresenter != null) {
                mPresenter.attachView(this);
            }
            initView(mRootView);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Same order as BaseActivity: streams end before the presenter's view is cleared.
        destroyed.onNext(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void showFaild(String msg) {
        // Skipped while the fragment has no activity, since the toast needs a Context.
        if (getActivity() != null) {
            ToastUtil.show(getActivity(), msg);
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void hideLoading2() {
    }

    @Override
    public <V> ObservableTransformer<V, V> bindToLife() {
        return upstream -> upstream.takeUntil(destroyed);
    }
}
