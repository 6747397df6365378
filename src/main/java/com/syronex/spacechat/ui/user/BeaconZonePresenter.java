/*
 * Fetches a beacon's details by id and passes them to a view of the group-beacon contract. A
 * result code of 1 sends the data to showBeaconInfo, and any other code shows the server's
 * message. A thrown error shows the message kept in the app-wide AppConstants.lastError.
 */
package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BaseModel;
import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.model.ErrorModel;
import com.syronex.spacechat.model.GroupBeaconInfo;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.StringUtil;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;

public class BeaconZonePresenter extends BasePresenter<GroupBeaconContract.View> implements GroupBeaconContract.Presenter {


    @Inject
    public BeaconZonePresenter() {
    }


    @SuppressLint("CheckResult")
    @Override
    public void queryBeacon(String bid) {

        HttpManager.createService(ApiService.class).getBeaconInfo(bid)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<BaseModel<GroupBeaconInfo>>() {

                    @Override
                    public void accept(BaseModel<GroupBeaconInfo> model) throws Exception {
                        if (model.getCode() != 1) {
                            mView.showFaild(model.getMessage());
                        } else {
                            mView.showBeaconInfo(model.getData());
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The Throwable itself is ignored, and the text comes from the shared
                        // lastError. When lastError is null, nothing is shown, so the view gets no
                        // failure callback at all.
                        ErrorModel lastError = AppConstants.lastError;
                        if (lastError != null) {
                            // A null or empty message falls back to the fixed data-error text, so
                            // a lastError with no message still shows something.
                            mView.showFaild(StringUtil.isEmpty(lastError.getMessage()) ? "数据错误" : AppConstants.lastError.getMessage());
                        }
                    }

                });
    }
}
