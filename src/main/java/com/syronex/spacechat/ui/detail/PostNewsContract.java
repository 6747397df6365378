/*
 * Pairs the publish-post presenter with its view. The presenter uploads image files and publishes
 * a post from its text, image paths and condition type. The view is told when an upload has
 * finished or when the post has been published.
 */
package com.syronex.spacechat.ui.detail;

import com.syronex.spacechat.base.BaseContract;
import com.syronex.spacechat.model.Upload;

import java.util.List;

/**
 * 发布动态
 */

public interface PostNewsContract {
    interface PostNewsPresenterContract extends BaseContract.BasePresenter<PostNewsViewContract> {
        /**
         * 上传图片
         */
        void uploadImages(List<String> paths);

        /**
         * 发布动态
         */
        void publishNews(String content, List<String> imagePaths, String conditionType);



    }

    interface PostNewsViewContract extends BaseContract.BaseView {

        /**
         * 图片上传完成
         */
        void onUploaded(Upload uploadedRp);

        /**
         * 动态发布完成
         */
        void onPublishSuccess();

    }
}
