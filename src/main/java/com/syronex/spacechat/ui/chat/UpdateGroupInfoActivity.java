/*
 * Edits an IM group's name, notice and avatar, starting from a GroupInfo passed as JSON in the
 * "json" extra. initView parses it, fills the avatar and text fields, and then attaches a watcher
 * that enables the confirm button only while the name is non-empty. Confirming writes the name and
 * notice straight to the group through the Tencent IM group manager. Choosing a photo uploads it
 * through the presenter, and onUploadSuccess then writes the returned URL as the group face the
 * same way. Either write closes the screen on success and shows the SDK's error text on failure.
 */
package com.syronex.spacechat.ui.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.GroupInfo;
import com.syronex.spacechat.model.Upload;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.GlideEngine;
import com.syronex.spacechat.util.GlideUtil;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.ParseJsonUtil;
import com.syronex.spacechat.util.SystemUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UpdateGroupInfoActivity extends BaseActivity<UpdateGroupInfoPresenter> implements UpdateGroupInfoContract.View {

    @BindView(R.id.iv_sure)
    ImageView ivSure;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.edit_notice)
    EditText editNotice;
    @BindView(R.id.ll_update_photo)
    LinearLayout llUpdatePhoto;
    @BindView(R.id.ll_update_cover)
    LinearLayout llUpdateCover;
    @BindView(R.id.ll_admin)
    LinearLayout llAdmin;
    @BindView(R.id.ll_member)
    LinearLayout llMember;
    private String jsonExtra;
    /**
     * Parsed once in initView; its detail result supplies the group id and the initial avatar,
     * name and notice.
     */
    private GroupInfo groupInfo;
    /**
     * IM group id, used in every setGroupInfo call and passed to the admin and member screens.
     */
    private String groupId;

    /**
     * Receives the name watcher's messages; each runs on the activity's looper after the current
     * edit completes.
     */
    @SuppressLint("HandlerLeak")
    private Handler sureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int numName = edit.getText().length();
                    // Unlike the beacon screen, only the name counts: an empty name disables the
                    // button even if the notice has text.
                    if (numName > 0) {
                        ivSure.setImageResource(R.mipmap.ic_update_group_info_sure_selector);
                        ivSure.setClickable(true);
                    } else {
                        ivSure.setImageResource(R.mipmap.ic_update_group_info_sure_normal);
                        ivSure.setClickable(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initInjector() {

        mActivityComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_group_info;
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);

        jsonExtra = getIntent().getStringExtra("json");
        // Requires the "json" extra to parse into a GroupInfo with a detail result, because the
        // next lines read it without checks.
        groupInfo = ParseJsonUtil.parseJsonToClass(jsonExtra, GroupInfo.class);
        groupId = groupInfo.getTimGroupDetailInfoResult().getGroupId();
        GlideUtil.setUserCircularImage(this, ivUser, groupInfo.getTimGroupDetailInfoResult().getGroupFaceUrl());
        // The texts are set before the watcher is attached, so filling them here posts no message
        // and the button keeps its layout state until the first edit.
        edit.setText(groupInfo.getTimGroupDetailInfoResult().getGroupName());
        editNotice.setText(groupInfo.getTimGroupDetailInfoResult().getGroupNotice());
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Message message = sureHandler.obtainMessage();
                message.what = 1;
                sureHandler.sendMessage(message);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_sure, R.id.iv_user, R.id.ll_update_photo, R.id.ll_update_cover, R.id.ll_admin,
            R.id.ll_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.iv_sure:
                // Only the id, name and notification are set on the object that is sent.
                V2TIMGroupInfo v2TIMGroupInfo = new V2TIMGroupInfo();
                v2TIMGroupInfo.setGroupID(groupId);
                v2TIMGroupInfo.setGroupName(edit.getText().toString());
                v2TIMGroupInfo.setNotification(editNotice.getText().toString());
                // The callback runs asynchronously. Success closes the screen; failure shows the
                // SDK's description through showFaild and leaves the edits in place.
                V2TIMManager.getGroupManager().setGroupInfo(v2TIMGroupInfo, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        AppManager.getAppManager().finishActivity();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        showFaild(desc);
                    }
                });
                break;
            case R.id.ll_update_photo:
                pickImage();
                break;
            case R.id.ll_update_cover:

                break;
            case R.id.ll_admin:

                // Unlike the beacon screen, only groupId is passed, with no "bid" extra.
                IntentUtil.startActivity(AdminSettingActivity.class, new Intent().putExtra("groupId", groupId));
                break;
            case R.id.ll_member:

                IntentUtil.startActivity(GroupMemberSettingActivity.class, new Intent().putExtra("groupId", groupId));
                break;
            default:
                break;
        }
    }

    /**
     * 開啟相簿選取照片
     */
    private void pickImage() {

        // Opens the gallery for a single image, with camera allowed, GIFs excluded and compression
        // at quality 50; each chosen image goes to the presenter for upload.
        com.luck.picture.lib.PictureSelector
                .create(UpdateGroupInfoActivity.this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(com.luck.picture.lib.config.PictureConfig.MULTIPLE)
                .isCamera(true)
                .isZoomAnim(true)
                .compress(true)
                .compressQuality(50)
                .hideBottomControls(true)
                .isGif(false)
                .synOrAsy(true)
                .isDragFrame(false)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(
                new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(List<LocalMedia> result) {

                        for (LocalMedia media : result) {
                            String path = media.getCompressPath();
                            if (TextUtils.isEmpty(path)) {
                                path = media.getPath();
                            }
                            LogUtil.e("imagePath:" + path);
                            // Each image is uploaded in its own one-element list; with the
                            // single-image limit this makes one upload call.
                            List<String> filePath = new ArrayList<>();
                            filePath.add(path);
                            // 上传群聊头像
                            mPresenter.uploadImages(filePath);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Called by the presenter after an upload. The first URL in the response becomes the group
     * face, so the response list must hold at least one entry.
     */
    @Override
    public void onUploadSuccess(Upload res) {

        V2TIMGroupInfo v2TIMGroupInfo = new V2TIMGroupInfo();
        v2TIMGroupInfo.setGroupID(groupId);
        v2TIMGroupInfo.setFaceUrl(res.getData().get(0));

        V2TIMManager.getGroupManager().setGroupInfo(v2TIMGroupInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onError(int code, String desc) {
                showFaild(desc);
            }
        });
    }
}
