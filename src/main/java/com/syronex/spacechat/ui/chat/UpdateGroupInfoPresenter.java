/*
 * Uploads local image files for UpdateGroupInfoContract.View as one multipart request.
 * uploadImages turns each path into a form part and sends the list to uploadFiles through the
 * view's bindToLife and RxSchedulers.applySchedulers. A code-1 reply goes to onUploadSuccess, and
 * any other code shows the server message. Errors are reported from the shared
 * AppConstants.lastError.
 */
package com.syronex.spacechat.ui.chat;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.model.ErrorModel;
import com.syronex.spacechat.util.RxSchedulers;
import com.syronex.spacechat.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateGroupInfoPresenter extends BasePresenter<UpdateGroupInfoContract.View> implements UpdateGroupInfoContract.Presenter {

    @Inject
    public UpdateGroupInfoPresenter() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadImages(List<String> filePaths) {
        List<MultipartBody.Part> partList = null;
        // A null or empty list leaves partList null, and that null is still passed to uploadFiles.
        if (filePaths != null && filePaths.size() > 0) {
            partList = new ArrayList<>();
            for (int i = 0; i < filePaths.size(); i++) {
                File file = new File(filePaths.get(i));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Every part uses the field name images, so three paths send three images parts in
                // list order.
                MultipartBody.Part part = MultipartBody.Part.createFormData("images", file.getName(), requestFile);
                partList.add(part);
            }
        }
        HttpManager.createService(ApiService.class).uploadFiles(partList).compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        mView.showFaild(model.getMessage());
                    } else {
                        mView.onUploadSuccess(model);
                    }
                }, throwable -> {
                    // The error text comes from the static lastError rather than from the
                    // throwable, and nothing is shown when lastError is null. An empty message is
                    // replaced by a fixed fallback text.
                    ErrorModel errorModel = AppConstants.lastError;
                    if (errorModel != null) {
                        mView.showFaild(StringUtil.isEmpty(errorModel.getMessage()) ? "数据错误" : AppConstants.lastError.getMessage());
                    }
                });
    }
}
