/*
 * Shows the user's profile and starts each edit of it. onResume asks the presenter to load the
 * profile, and showProfile fills in the avatar, id, nickname, introduction and gender, so values
 * changed in UpdateUserInfoActivity appear on return. The nickname and introduction rows launch
 * that activity with type 1 or 3 plus the current text. Gender is picked in a bottom dialog and
 * sent straight to the presenter, and the avatar row opens an image picker whose result is
 * uploaded. After an avatar upload, the new image path is stored locally and also pushed, with the
 * nickname, to the Tencent IM profile.
 */
package com.syronex.spacechat.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.UserInfo;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.GlideEngine;
import com.syronex.spacechat.util.GlideUtil;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.SnackBarUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.SystemUtil;
import com.syronex.spacechat.util.ToastUtil;
import com.syronex.spacechat.widget.BottomDialog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserInfoActivity extends BaseActivity<UserInfoPresenter>
    implements UserProfileContract.View {

  @BindView(R.id.iv_user)
  CircleImageView ivUser; //头像
  @BindView(R.id.tv_name)
  TextView tvName; //昵称
  @BindView(R.id.tv_id)
  TextView tvId; //用户ID
  @BindView(R.id.tv_sex)
  TextView tvSex; //性别
  @BindView(R.id.tv_info)
  TextView tvInfo; //个人简介
  private String currentText;
  /**
   * Held so the dialog's button listeners can dismiss it; each showSexDialog call replaces it.
   */
  private BottomDialog sexDialog; //性别选择框
  private int lastGender;
  /**
   * Gender picked in the dialog: 1 or 2, the same codes sent to updateGender.
   */
  private int selectedGender;
  /**
   * Path chosen last in the image picker, preferring the compressed file.
   */
  private String imagePath; //头像路径

  @Override protected int getLayoutId() {
    return R.layout.activity_user_info;
  }

  @Override protected void initInjector() {
    mActivityComponent.inject(this);
  }

  @Override protected void initView() {
    SystemUtil.setSystemHeightColor(this, R.color.white);
  }

  //更新信息成功
  @Override public void onGenderUpdated(UserInfo userInfo) {
    SnackBarUtil.showSnackBar(getWindow().getDecorView(), "修改成功");
  }

  /**
   * Gender codes map to labels: 0 to 保密, 1 to 男, and any other value to 女, so a code outside 0–2
   * still shows 女.
   */
  @Override public void showProfile(UserInfo userInfo) {
    GlideUtil.setUserCircularImage(this, ivUser, userInfo.getImagePath());
    tvId.setText(userInfo.getUid());
    tvName.setText(userInfo.getNickname());
    tvInfo.setText(userInfo.getIntroduction());
    Integer gender = userInfo.getGender();
    if (gender == 0) {
      tvSex.setText("保密");
    } else if (gender == 1) {
      tvSex.setText("男");
    } else {
      tvSex.setText("女");
    }
  }

  //修改头像成功
  @Override public void onAvatarUploaded(UserInfo userInfo) {
    SnackBarUtil.showSnackBar(getWindow().getDecorView(), "头像修改成功");
    GlideUtil.setUserCircularImage(this, ivUser, userInfo.getImagePath());
    // Caches the new path in SpUtils under "userImage", then sends the face URL and nickname to
    // the IM SDK through setSelfInfo, whose success and error callbacks are both empty.
    SpUtils.setParam(UserInfoActivity.this, "userImage", userInfo.getImagePath());
    V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
    v2TIMUserFullInfo.setFaceUrl(userInfo.getImagePath());
    v2TIMUserFullInfo.setNickname(userInfo.getNickname());
    V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
      @Override public void onSuccess() {
      }

      @Override public void onError(int i, String s) {

      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    // Loading in onResume rather than initView refreshes the screen every time it returns to the
    // foreground, including after an edit screen finishes.
    mPresenter.loadProfile();
  }

  @OnClick({ R.id.iv_back, R.id.rl_image, R.id.rl_nick, R.id.rl_sex, R.id.rl_info, R.id.rl_scan })
  public void onViewClicked(View view) {
    // One intent serves both edit rows and only its extras differ: "updateInfo" selects the edit
    // type and "info" prefills the field.
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.iv_back:
        AppManager.getAppManager().finishActivity();
        break;

      case R.id.rl_image:
        openImagePicker();
        break;
      case R.id.rl_nick:
        intent.putExtra("updateInfo", 1);
        intent.putExtra("info", tvName.getText().toString());
        IntentUtil.startActivity(UpdateUserInfoActivity.class, intent);
        break;
      case R.id.rl_info:
        intent.putExtra("updateInfo", 3);
        intent.putExtra("info", tvInfo.getText().toString());
        IntentUtil.startActivity(UpdateUserInfoActivity.class, intent);
        break;
      case R.id.rl_sex:
        showSexDialog();
        break;

      default:
        break;
    }
  }

  //选择性别
  private void showSexDialog() {
    // A new BottomDialog is built on each call, and bindSexDialogButtons receives the dialog's
    // view to wire its buttons.
    sexDialog = BottomDialog.create(getSupportFragmentManager())
        .setViewListener(this::bindSexDialogButtons)
        .setLayoutRes(R.layout.layout_update_sex)
        .setDimAmount(0.5f)
        .setCancelOutside(true)
        .setTag("BottomDialog");
    sexDialog.show();
  }

  private void bindSexDialogButtons(View view) {
    TextView btnSexNv = view.findViewById(R.id.tv_nv);
    TextView btnSexman = view.findViewById(R.id.tv_nan);
    TextView btnSexCancel = view.findViewById(R.id.tv_cancel);
    // The label changes before the server answers; onGenderUpdated only shows a snackbar, and the
    // next onResume load shows whatever value was stored.
    btnSexNv.setOnClickListener(v -> {
      tvSex.setText("女");
      selectedGender = 2;
      mPresenter.updateGender(2);
      sexDialog.dismiss();
    });
    btnSexman.setOnClickListener(v -> {
      tvSex.setText("男");
      selectedGender = 1;
      mPresenter.updateGender(1);
      sexDialog.dismiss();
    });
    btnSexCancel.setOnClickListener(v -> sexDialog.dismiss());
  }

  private void openImagePicker() {
    // Picks exactly one image from the gallery or camera, compresses it at quality 50, and
    // excludes GIFs.
    PictureSelector
        .create(UserInfoActivity.this)
        .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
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

          @Override public void onResult(List<LocalMedia> result) {
            if (result.size() == 0) {
              ToastUtil.show(UserInfoActivity.this, "选择的图片无效");
              return;
            }
            for (LocalMedia media : result) {
              // Uses the compressed file, falling back to the original path when the compressed
              // path is empty.
              imagePath =
                  TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
              LogUtil.e("imagePath:" + imagePath);
              // A null path stops processing with a toast, and nothing is uploaded.
              if (imagePath == null) {
                ToastUtil.show(UserInfoActivity.this, "选择的图片无效");
                return;
              }
              mPresenter.uploadAvatar(imagePath);
            }
          }

          @Override public void onCancel() {

          }
        });
  }
}
