/*
 * Base presenter that stores the attached view in mView and clears it on detach. Subclasses reach
 * the view through mView and report failed requests through showRequestFailure.
 */
package com.syronex.spacechat.base;

import com.syronex.spacechat.model.ErrorModel;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.util.StringUtil;

public class BasePresenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter<T> {

    protected T mView;

    public BasePresenter() {
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    /**
     * Tells the view why a request failed: the server's message that ErrorInterceptor kept in
     * AppConstants.lastError ("数据错误" when it is empty), or "网络连接失败" when none is kept.
     */
    protected void showRequestFailure() {
        // Reads the shared static once. mView must be attached here, because after detachView it
        // is null and showFaild would throw NullPointerException.
        ErrorModel lastError = AppConstants.lastError;
        if (lastError == null) {
            mView.showFaild("网络连接失败");
        } else {
            mView.showFaild(StringUtil.isEmpty(lastError.getMessage()) ? "数据错误" : lastError.getMessage());
        }
    }
}
