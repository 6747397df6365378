/*
 * Loads the region list for the city screen and routes the response to the view: a success code
 * goes to showCity, and anything else goes to showFaild.
 */
package com.syronex.spacechat.ui.contact;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.util.RxSchedulers;

import javax.inject.Inject;

public class CityPresenter extends BasePresenter<CityContract.View>
    implements CityContract.Presenter {

  @Inject
  public CityPresenter() {
  }

  @SuppressLint("CheckResult")
  @Override
  public void loadCities() {
    // The request is tied to the view's lifecycle through bindToLife, then the shared schedulers
    // are applied; the subscription's handle is dropped, which is why CheckResult is suppressed.
    HttpManager.createService(ApiService.class)
        .getRegions()
        .compose(mView.bindToLife())
        .compose(RxSchedulers.applySchedulers())
        .subscribe(
            city -> {
              // Only code 1 counts as success; for example, code 0 shows the server's message
              // instead of the cities.
              if (city.getCode() != 1) {
                mView.showFaild(city.getMessage());
              } else {
                mView.showCity(city);
              }
            },
            throwable -> {
              // Any stream error shows a fixed network-failure text, not the throwable's own
              // message.
              mView.showFaild("网络连接失败");
            });
  }
}
