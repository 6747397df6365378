/*
 * Declares an image upload between a group editing screen and its presenter. uploadImages takes
 * local file paths, and onUploadSuccess receives the server's Upload reply.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.Upload;

import java.util.List;

public interface UpdateGroupInfoContract {
    interface Presenter extends BaseContract.BasePresenter<View> {

        void uploadImages(List<String> paths);
    }

    interface View extends BaseContract.BaseView {

        void onUploadSuccess(Upload upload);
    }
}
