/*
 * Requests one page of beacons from the ApiService built by HttpManager and routes the outcome to
 * the view. A response code of 1 delivers the page's content list. Any other code shows the
 * server's message. A failed request shows the message stored in AppConstants.lastError.
 */
package com.syronex.spacechat.ui.message;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.StringUtil;

import javax.inject.Inject;

public class BeaconPresenterImpl extends BasePresenter<BeaconContract.BeaconView>
    implements BeaconContract.BeaconPresenter {

  @Inject
  public BeaconPresenterImpl() {}

  /**
   * subscribe returns a Disposable that is not kept, and the lint annotation silences the warning
   * about that.
   */
  @SuppressLint("CheckResult")
  @Override
  public void loadBeacons(int pageIndex, int pageSize) {

    HttpManager.createService(ApiService.class)
        .getBeacons(pageIndex, pageSize)
        .compose(mView.bindToLife())
        .compose(RxSchedulers.applySchedulers())
        .subscribe(
            model -> {
              if (model.getCode() != 1) {
                mView.showFaild(model.getMessage());
              } else {
                mView.showBeacons(model.getData().getContent());
              }
            },
            throwable -> {
              // When lastError is null, nothing is shown for the failure. An empty message falls
              // back to a fixed text.
              if (AppConstants.lastError != null) {
                mView.showFaild(
                    StringUtil.isEmpty(AppConstants.lastError.getMessage())
                        ? "数据错误"
                        : AppConstants.lastError.getMessage());
              }
            });
  }
}
