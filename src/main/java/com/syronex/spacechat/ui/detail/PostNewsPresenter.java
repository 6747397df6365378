/*
 * Makes the publish-post screen's network calls and reports the results to its view. uploadImages
 * turns local file paths into multipart parts and posts them, and publishNews sends the text,
 * image paths and condition type as a request body. Both calls build the service through
 * HttpManager, tie the stream to the view's lifecycle with bindToLife and apply the shared
 * schedulers. A reply code of 1 counts as success; for any other code the reply's message goes to
 * showFaild.
 */
package com.syronex.spacechat.ui.detail;

import android.annotation.SuppressLint;

import com.syronex.spacechat.base.BasePresenter;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.util.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostNewsPresenter extends BasePresenter<PostNewsContract.PostNewsViewContract>
        implements PostNewsContract.PostNewsPresenterContract {

    @Inject
    public PostNewsPresenter() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadImages(List<String> paths) {
        // Stays null unless at least one path is given; parts are built only from a non-empty
        // list.
        List<MultipartBody.Part> upLoadImgList = null;
        if (paths != null && paths.size() > 0) {
            upLoadImgList = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                // Each file becomes one part under the same form field "images", named after the
                // file, so three paths give three parts in path order.
                File file = new File(paths.get(i));
                // 为Part准备RequestBody
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // 创建MultipartBody.Part
                MultipartBody.Part filePart = MultipartBody.Part.createFormData("images", file.getName(), requestFile);
                upLoadImgList.add(filePart);
            }
        }

        HttpManager.createService(ApiService.class)
                .uploadFiles(upLoadImgList)
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(uploadedRp -> {
                    // Code 1 is the success marker, and the whole reply object is handed to
                    // onUploaded.
                    if (uploadedRp.getCode() == 1) {
                        mView.onUploaded(uploadedRp);
                    }else {
                        mView.showFaild(uploadedRp.getMessage());
                    }

                }, throwable -> {
                    // Errors are read from AppConstants.lastError rather than the throwable. When
                    // it is null (no reply came) the connection failure is shown; an empty message
                    // falls back to a fixed text.
                    showRequestFailure();

                });
    }


    @SuppressLint("CheckResult")
    @Override
    public void publishNews(String content, List<String> imagePaths, String conditionType) {
        // publishParams first gathers the parameters into a map, and objectMapToBody then turns
        // that map into the request body.
        HttpManager.createService(ApiService.class)
                .publish(ApiConstants.objectMapToBody(ApiConstants.publishParams(content, imagePaths, conditionType)))
                .compose(mView.bindToLife())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(baseModel -> {
                    if (baseModel.getCode() == 1) {
                        mView.onPublishSuccess();
                    } else {
                        mView.showFaild(baseModel.getMessage());
                    }

                }, throwable -> {
                    showRequestFailure();
                });

    }
}
