/*
 * Lets the user edit a beacon group's name, intro, notice, avatar and cover, and sends each change
 * through the presenter. initView reads the group id from the "bid" extra, asks the presenter for
 * the current info and attaches the text watchers. The presenter answers through showGroupInfo,
 * which fills the fields and records groupId. Each text edit posts message 1 to sureHandler, which
 * enables the confirm button while any field has text. Text changes and image changes go out as
 * separate updateGroupInfo calls, each leaving the other kind of argument null, and
 * onUpdateSuccess closes the screen.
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
import com.syronex.spacechat.model.GroupBeaconInfo;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.GlideEngine;
import com.syronex.spacechat.util.GlideUtil;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UpdateBeaconInfoActivity extends BaseActivity<UpdateBeaconInfoPresenter> implements UpdateBeaconInfoContract.View {

    @BindView(R.id.iv_sure)
    ImageView ivSure;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.edit_intro)
    EditText editIntro;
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
    /**
     * Group id read from the "bid" extra; every presenter call and both settings screens use it.
     */
    private String beaconId;
    /**
     * Set only in showGroupInfo, so it stays null until the presenter has delivered the group
     * info.
     */
    private String groupId;
    private CharSequence nameTextBefore;
    private CharSequence noticeTextBefore;
    private CharSequence introTextBefore;
    /**
     * Tells the picker callback which image the result is for: "update_photo" or "update_cover".
     * It is set just before the picker opens.
     */
    private String updateType;

    /**
     * Recomputes the confirm button state. The no-argument Handler uses the looper of the thread
     * that creates the activity, and because the message is queued the check runs after the
     * current edit has finished.
     */
    @SuppressLint("HandlerLeak")
    private Handler sureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int numName = edit.getText().length();
                    int numIntro = editIntro.getText().length();
                    int numNotice = editNotice.getText().length();
                    // The button is off only when all three fields are empty; for example, name
                    // "", intro "" and notice "Hi" still leave it clickable.
                    if (numName <= 0 && numIntro <= 0 && numNotice <= 0) {
                        ivSure.setImageResource(R.mipmap.ic_update_group_info_sure_normal);
                        ivSure.setClickable(false);
                    } else {
                        ivSure.setImageResource(R.mipmap.ic_update_group_info_sure_selector);
                        ivSure.setClickable(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each of the three watchers stores the text from before a change in its own field and then
     * posts message 1, so an edit in any field refreshes the confirm button.
     */
    private void initListener() {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                nameTextBefore = s;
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

        editIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                introTextBefore = s;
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

        editNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                noticeTextBefore = s;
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

    @Override
    protected void initInjector() {

        mActivityComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_beacon_info;
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);

        beaconId = getIntent().getStringExtra("bid");
        // showGroupInfo fills the fields from the response; if it runs after initListener, its
        // setText calls pass through the watchers and refresh the button.
        mPresenter.fetchGroupInfo(beaconId);

        initListener();

    }

    @OnClick({R.id.iv_back, R.id.iv_sure, R.id.iv_user, R.id.ll_update_photo, R.id.ll_update_cover, R.id.ll_admin,
            R.id.ll_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.iv_sure:

                String name = edit.getText().toString();
                String intro = editIntro.getText().toString();
                String announcement = editNotice.getText().toString();

                // Uses the same rule as the handler: send only if at least one field has text.
                // Empty fields are sent as empty strings, not null, so "", "", "Hi" sends the name
                // and intro as "".
                if (StringUtil.isNotEmpty(name) || StringUtil.isNotEmpty(intro) || StringUtil.isNotEmpty(announcement)) {
                    // The last two arguments are the avatar and cover paths, null here because
                    // this call carries only text.
                    mPresenter.updateGroupInfo(beaconId, name, intro, announcement, null, null);
                }

                break;
            case R.id.ll_update_photo:

                // updateType must be set before pickImage, since the result callback chooses the
                // target field from it.
                updateType = "update_photo";
                pickImage();

                break;
            case R.id.ll_update_cover:

                updateType = "update_cover";
                pickImage();

                break;
            case R.id.ll_admin:

                IntentUtil.startActivity(AdminSettingActivity.class, new Intent().putExtra("groupId", groupId).putExtra("bid", beaconId));
                break;
            case R.id.ll_member:

                IntentUtil.startActivity(GroupMemberSettingActivity.class, new Intent().putExtra("groupId", groupId).putExtra("bid", beaconId));
                break;
            default:
                break;
        }
    }

    /**
     * 開啟相簿選取照片
     */
    private void pickImage() {

        // Opens the gallery for exactly one image (min and max 1), with camera capture allowed,
        // GIFs excluded and compression at quality 50; the choice arrives in onResult.
        com.luck.picture.lib.PictureSelector
                .create(UpdateBeaconInfoActivity.this)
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
                            // Prefers the compressed file; when compression left no path, the
                            // original path is used.
                            String path = media.getCompressPath();
                            if (TextUtils.isEmpty(path)) {
                                path = media.getPath();
                            }
                            LogUtil.e("imagePath:" + path);
                            // The avatar path goes as the fifth argument and the cover path as the
                            // sixth, with the text arguments null. The break stops after the first
                            // image is sent, matching the single-image limit.
                            if (updateType.equals("update_photo")) {

                                // 上传群聊头像
                                mPresenter.updateGroupInfo(beaconId, null, null, null, path, null);
                                break;
                            } else if (updateType.equals("update_cover")) {
                                // 上传群聊背景
                                mPresenter.updateGroupInfo(beaconId, null, null, null, null, path);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Presenter callback with the fetched data: loads the logo into the avatar view, fills the
     * three text fields and records groupId for the admin and member screens.
     */
    @Override
    public void showGroupInfo(GroupBeaconInfo data) {
        GlideUtil.setUserCircularImage(this, ivUser, data.getLogo());
        edit.setText(data.getName());
        editNotice.setText(data.getNotification());
        editIntro.setText(data.getDescription());
        groupId = data.getGroupId();

    }

    @Override
    public void onUpdateSuccess() {
        // Reached after either a text update or an image update succeeds, so one successful change
        // closes the screen.
        AppManager.getAppManager().finishActivity();
    }
}
