/*
 * Loads paged photo albums, either a user's or a club's, and hands the photo list to the view.
 * Both methods follow one flow: the request is bound to the view's lifecycle and scheduled, then
 * its reply is checked for code 1. Code 1 sends getData().getContent() to the view, other codes
 * show the server's message, and thrown errors call showRequestFailure().
 */
package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BaseModel;
import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.model.ClubPhoto;
import com.syronex.spacechat.util.RxSchedulers;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;

public class MineImagePresenter extends BasePresenter<MineImageContract.View> implements MineImageContract.Presenter {


    @Inject
    public MineImagePresenter() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadUserAlbum(int pageIndex, int pageSize, String id) {
        // The arguments go through in the order pageIndex, pageSize, id.
        HttpManager.createService(ApiService.class).getAlbum(pageIndex, pageSize, id)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<BaseModel<ClubPhoto>>() {

                    @Override
                    public void accept(BaseModel<ClubPhoto> model) throws Exception {
                        if (model.getCode() != 1) {
                            mView.showFaild(model.getMessage());
                        } else {
                            // A code-1 reply must carry data, since getContent() is called on it
                            // directly.
                            mView.showUserAlbum(model.getData().getContent());
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showRequestFailure();
                    }

                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadBeaconAlbum(int pageIndex, int pageSize, String id) {
        // The club endpoint takes the id first, then pageIndex and pageSize, unlike getAlbum. Keep
        // that order when changing either call.
        HttpManager.createService(ApiService.class).getClubAlbum(id, pageIndex, pageSize)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<BaseModel<ClubPhoto>>() {

                    @Override
                    public void accept(BaseModel<ClubPhoto> model) throws Exception {
                        if (model.getCode() != 1) {
                            mView.showFaild(model.getMessage());
                        } else {
                            // Success goes to showBeaconAlbum rather than showUserAlbum, which
                            // lets the view tell the two album sources apart.
                            mView.showBeaconAlbum(model.getData().getContent());
                        }
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showRequestFailure();
                    }

                });
    }
}
