/*
 * Claims a beacon over the network and passes the server's answer to the bound view. A result code
 * of 1 sends the beacon data to showClaimedBeacon. Any other code, or a thrown error, shows a
 * failure message instead.
 */
package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BaseModel;
import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.model.GroupBeaconInfo;
import com.syronex.spacechat.util.RxSchedulers;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;

public class BeaconClaimPresenter extends BasePresenter<BeaconClaimContract.View> implements BeaconClaimContract.Presenter {


	@Inject
	public BeaconClaimPresenter() {
	}


	@SuppressLint("CheckResult")
    @Override
	public void claimBeacon(String bid, String code) {

		// bid and code are packed into a string map and turned into a request body. The call is
		// bound to the view's lifecycle before the schedulers are applied.
		HttpManager.createService(ApiService.class).claimBeacon(ApiConstants.stringMapToBody(ApiConstants.bidCodeParams(bid, code)))
				.compose(mView.bindToLife())
				.compose(RxSchedulers.applySchedulers())
				.subscribe(new Consumer<BaseModel<GroupBeaconInfo>>() {

					@Override
					public void accept(BaseModel<GroupBeaconInfo> model) throws Exception {
						if (model.getCode() != 1) {
							mView.showFaild(model.getMessage());
						} else {
							mView.showClaimedBeacon(model.getData());
						}
					}

				}, new Consumer<Throwable>() {

					@Override
					public void accept(Throwable throwable) throws Exception {
						// Every error shows this same fixed message, whatever the Throwable was.
						mView.showFaild("信标已被认领");
					}

				});
	}
}
