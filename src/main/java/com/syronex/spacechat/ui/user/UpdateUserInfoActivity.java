/*
 * Lets the user edit one profile text and sends it through the presenter: a nickname when the
 * intent's "updateInfo" extra is 1, or an introduction when it is 3. initView first reads the
 * intent, then sets the title, hint and length limit from the type, then attaches the text
 * watcher, so the type and limit are set before any edit is seen. Each edit posts a length to a
 * handler that turns the save button on or off, and input past maxLength is trimmed. Either
 * success callback from the presenter finishes the activity.
 */
package com.syronex.spacechat.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.syronex.spacechat.util.SystemUtil;

public class UpdateUserInfoActivity extends BaseActivity<UpdateUserInfoPresenter> implements UpdateUserInfoContract.View {

    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit)
    EditText edit;
    /**
     * Cursor bounds captured in afterTextChanged; they are used to remove the character before the
     * cursor when the limit is exceeded.
     */
    private int selectionStart;
    private int selectionEnd;
    /**
     * The sequence handed to beforeTextChanged; its length drives both the save-button state and
     * the length check.
     */
    private CharSequence lastText;
    /**
     * Set by configureTitleAndHint to 20 for nicknames and 80 for introductions; other types leave
     * it at its field default of 0.
     */
    private int maxLength;
    private int updateType;
    private String infoText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_user_info;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        loadIntentData();
        configureTitleAndHint();
        initListener();

    }

    /**
     * Built with the looper of the thread constructing the activity, so handleMessage runs there
     * and may touch tvSave. Message what 1 carries an Integer length: 0 makes save unclickable and
     * shows one color, and any other length makes it clickable and shows another.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                textLength = (int) msg.obj;
                if (textLength == 0) {
                    tvSave.setClickable(false);
                    tvSave.setTextColor(Color.parseColor("#C0C0C0"));
                } else {
                    tvSave.setClickable(true);
                    tvSave.setTextColor(Color.parseColor("#00A9B8"));
                }
            }
        }
    };

    /**
     * Last length delivered to the handler; only handleMessage writes it.
     */
    private int textLength;

    /**
     * 加载数据
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        // A missing "updateInfo" extra falls back to 1, the nickname path, and tvInfo stays
        // visible only for that type.
        updateType = intent.getIntExtra("updateInfo", 1);
        infoText = intent.getStringExtra("info");
        if (updateType != 1) {
            tvInfo.setVisibility(View.GONE);
        }
        // Prefills the field with the value passed by the caller; no watcher fires here because
        // initListener attaches it afterwards.
        edit.setText(infoText);
    }

    /**
     * 设置标题和提示
     */
    private void configureTitleAndHint() {
        switch (updateType) {
            case 1:
                maxLength = 20;
                tvTitle.setText("昵称");
                edit.setHint("请输入昵称");
                break;
            case 3:
                maxLength = 80;
                tvTitle.setText("签名");
                edit.setHint("请输入个人简介");
                break;
            default:
                break;
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change sends the length to messageHandler rather than updating tvSave
                // directly; obtainMessage takes a Message from the shared pool.
                Message msg = messageHandler.obtainMessage();
                msg.what = 1;
                msg.obj = lastText.length();
                messageHandler.sendMessage(msg);
                selectionStart = edit.getSelectionStart();
                selectionEnd = edit.getSelectionEnd();
                // Over the limit, the text from one character before the cursor up to the
                // selection end is removed, and the cursor is put back. With 21 nickname
                // characters and the cursor at 5, index 4 is deleted, leaving 20 characters with
                // the cursor still at 5.
                if (lastText.length() > maxLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    edit.setText(s);
                    edit.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    public void onNicknameUpdated(UserInfo userInfo) {
        // When launched from UserInfoActivity, finishing returns there, and its onResume reload
        // shows the saved value.
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onIntroductionUpdated(UserInfo userInfo) {
        AppManager.getAppManager().finishActivity();
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_save:
                // Type 1 saves through updateNickname, and every other type goes through
                // updateIntroduction. Both send the raw edit text.
                if (updateType == 1) {
                    mPresenter.updateNickname(edit.getText().toString());
                } else {
                    mPresenter.updateIntroduction(edit.getText().toString());
                }
                break;
            default:
                break;
        }
    }
}
