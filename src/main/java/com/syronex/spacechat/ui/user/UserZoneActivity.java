/*
 * Shows a profile page with name, ID, introduction, avatar and cover image, and links to the zone,
 * profile editing and settings screens. onResume asks the presenter for the profile each time the
 * screen comes to the foreground, and showUserInfo fills the views from the answer. Tapping the
 * cover opens a gallery picker; each chosen image goes to the presenter for upload, and
 * showUpdatedUserInfo then reloads only the cover.
 */
package com.syronex.spacechat.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.UserInfo;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.GlideEngine;
import com.syronex.spacechat.util.GlideUtil;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @description: 我的空间
 */
public class UserZoneActivity extends BaseActivity<UserZonePresenter> implements UserInfoContract.View {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_chat_id)
    TextView tvChatId;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    private int pageNum = 0;
    private int pageSize = 10;
    private String zoneUid;
    private String myUserId;

    /**
     * Plays anim_silent for the screen that reappears and from_top_to_bottom for this one on each
     * finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_silent, R.anim.from_top_to_bottom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_zone;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        zoneUid = getIntent().getStringExtra("uid");
        myUserId = "" + SpUtils.getParam(this, "userId", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume rather than initView so the views are filled again whenever the
        // screen returns.
        mPresenter.loadUserInfo();
    }

    @OnClick({
            R.id.iv_update,
            R.id.iv_bg,
            R.id.iv_back,
            R.id.ll_setting,
            R.id.ll_circle,
            R.id.rl_card,
            R.id.ll_photo,

    })
    public void onViewClicked(View view) {
        // Dispatches taps by view id; iv_back finishes the current activity through AppManager.
        switch (view.getId()) {
            case R.id.ll_circle:
                IntentUtil.startActivity(MyZoneActivity.class);
                break;
            case R.id.iv_update:
                IntentUtil.startActivity(UserInfoActivity.class);
                break;
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.ll_setting:
                IntentUtil.startActivity(SettingActivity.class);
                break;
            case R.id.iv_bg:
                pickCoverImage();
                break;

            default:
                break;
        }
    }

    /**
     * Opens the gallery for images only, with a camera entry and exactly one pick (minimum and
     * maximum both 1), compression at quality 50 and GIFs excluded.
     */
    private void pickCoverImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .compressQuality(50)
                .hideBottomControls(true)
                .isGif(false)
                .synOrAsy(true)
                .isDragFrame(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // One upload is started per returned item. The path falls back to
                        // localMedia.getPath() when localMedia.getCompressPath() is empty.
                        for (LocalMedia localMedia : result) {
                            String imagePath = localMedia.getCompressPath();
                            if (TextUtils.isEmpty(imagePath)) {
                                imagePath = localMedia.getPath();
                            }
                            LogUtil.e("imagePath:" + imagePath);
                            mPresenter.uploadCoverImage(imagePath);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // The uid follows the label "SpacechatID：", which ends in a full-width colon.
        tvChatId.setText("SpacechatID：" + userInfo.getUid());
        tvInfo.setText(userInfo.getIntroduction());
        tvName.setText(userInfo.getNickname());
        // The avatar is drawn as a circle and the cover as a plain image, both through GlideUtil.
        GlideUtil.setUserCircularImage(this, ivUser, userInfo.getImagePath());
        GlideUtil.setImage(this, ivBg, userInfo.getCoverImgUrl());
    }

    @Override
    public void showUpdatedUserInfo(UserInfo userInfo) {
        // After an upload only the cover is reloaded, from the coverImgUrl in the returned
        // profile.
        GlideUtil.setImage(this, ivBg, userInfo.getCoverImgUrl());
    }

    @Override
    public void showActionSuccess() {

    }
}
