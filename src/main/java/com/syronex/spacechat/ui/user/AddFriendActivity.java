/*
 * Sends a friend request to a user who arrives as a JSON intent extra. initView parses the extra
 * into userInfo, shows the avatar, nickname and ID, pre-fills the verification text and then
 * installs the text watchers. After each edit, the verification watcher posts a message to
 * messageHandler, which enables the send view or greys it out depending on whether the text is
 * empty. Tapping send submits the UID, remark and verification text through the friendship
 * manager, and the screen closes on success.
 */
package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.UserInfo;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.GlideUtil;
import com.syronex.spacechat.util.ParseJsonUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;
import com.syronex.spacechat.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddFriendActivity extends BaseActivity<AboutAsPresenter> implements
    AboutAsContract.View {

  @BindView(R.id.tv_save)
  TextView tvSave;
  @BindView(R.id.iv_user)
  CircleImageView ivUser;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_chat_id)
  TextView tvChatId;
  @BindView(R.id.edit)
  EditText edit;
  @BindView(R.id.bz_edit)
  EditText bzEdit;
  /**
   * 传递进来的用户信息
   */
  private UserInfo userInfo;
  /**
   * 传进来的 Json
   */
  private String userJson;
  /**
   * 输入框之前的文本
   */
  private CharSequence previousEditText;
  /**
   * 输入起始点
   */
  private int editSelectionStart;
  /**
   * 输入结束点
   */
  private int editSelectionEnd;

  /**
   * 输入框之前的文本
   */
  private CharSequence previousBzText;
  /**
   * 输入起始点
   */
  private int bzSelectionStart;
  /**
   * 输入结束点
   */
  private int bzSelectionEnd;

  // 根据验证信息是否为空切换发送按钮的状态
  @SuppressLint("HandlerLeak")
  private Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Only what == 1 is acted on, which is the code the verification watcher sends. The decision
      // reads the field's current text, so an empty field leaves the send view unclickable and
      // switches it to the other of two fixed colors.
      if (msg.what == 1) {
        if (StringUtil.isEmpty(edit.getText().toString())) {
          tvSave.setClickable(false);
          tvSave.setTextColor(Color.parseColor("#C0C0C0"));
        } else {
          tvSave.setClickable(true);
          tvSave.setTextColor(Color.parseColor("#00A9B8"));
        }
      }
    }
  };

  private void initListener() {

    edit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousEditText = s;
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The button update is queued on the handler instead of running inside the watcher
        // callback.
        Message message = messageHandler.obtainMessage();
        message.what = 1;
        message.obj = previousEditText.length();
        messageHandler.sendMessage(message);
        editSelectionStart = edit.getSelectionStart();
        editSelectionEnd = edit.getSelectionEnd();

        /*
                    editText最大为15
                 */
        if (previousEditText.length() > 15) {
          s.delete(editSelectionStart - 1, editSelectionEnd);
          int tempSelection = editSelectionStart;
          // setText starts this watcher again, so the length check runs once more on the shortened
          // text.
          edit.setText(s);
          edit.setSelection(tempSelection);
        }
      }
    });

    // The remark field gets the same 15-character trimming, but it sends nothing to the handler,
    // so it never changes the send view.
    bzEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousBzText = s;
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        bzSelectionStart = bzEdit.getSelectionStart();
        bzSelectionEnd = bzEdit.getSelectionEnd();

        /*
                    editText最大为15
                 */
        if (previousBzText.length() > 15) {
          s.delete(bzSelectionStart - 1, bzSelectionEnd);
          int tempSelection = bzSelectionStart;
          bzEdit.setText(s);
          bzEdit.setSelection(tempSelection);
        }
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_friend;
  }

  @Override
  protected void initInjector() {
    mActivityComponent.inject(this);
  }

  @Override
  protected void initView() {
    SystemUtil.setSystemHeightColor(this, R.color.white);

    userJson = getIntent().getStringExtra("json");
    // userInfo is used again when send is tapped, as the target UID of the application.
    userInfo = ParseJsonUtil.parseJsonToClass(userJson, UserInfo.class);
    // 加载头像
    GlideUtil.setUserCircularImage(this, ivUser, userInfo.getImagePath());
    //设置昵称
    tvName.setText(userInfo.getNickname());
    //设置 ID
    tvChatId.setText("ChatID：" + userInfo.getUid());
    // Reads the "userName" preference with an empty default, in which case only the prefix is
    // shown.
    edit.setText("我是：" + SpUtils.getParam(this, "userName", ""));

    // The watchers are added after the pre-fill, so that setText triggers neither the trimming nor
    // the button update; the send view keeps its layout state until the first edit.
    initListener();
  }

  @OnClick({R.id.iv_back, R.id.tv_save, R.id.iv_user})
  public void onViewClicked(View view) {

    switch (view.getId()) {
      case R.id.iv_back:
        AppManager.getAppManager().finishActivity();
        break;
      case R.id.iv_user:

        break;
      case R.id.tv_save:

        // The UID is given both to the constructor and to setUserID. The remark and the
        // verification wording are read from the two fields at the moment of the tap.
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(userInfo.getUid());
        application.setUserID(userInfo.getUid());
        application.setFriendRemark(bzEdit.getText().toString());
        application.setAddWording(edit.getText().toString());

        V2TIMManager.getFriendshipManager()
            .addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
              @Override
              public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                // On success, a toast is shown and AppManager finishes the current activity.
                ToastUtil.show(AddFriendActivity.this, "好友请求发送成功，等待对方审核通过！");
                AppManager.getAppManager().finishActivity();
              }

              @Override
              public void onError(int code, String desc) {
                // On failure, the screen stays open and the toast shows the SDK's error code and
                // description.
                ToastUtil.show(AddFriendActivity.this, "发送失败：" + code + "====" + desc);
              }
            });
        break;
      default:
        break;
    }
  }
}
