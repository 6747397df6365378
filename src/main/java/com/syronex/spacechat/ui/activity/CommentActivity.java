/*
 * A reply screen for a timeline comment. initView reads the replied-to nickname, content, post id,
 * row position, bid, reply id and event target from the launching Intent, fills the title and
 * starts watching the input. Each edit posts a message to messageHandler, which recolours the send
 * button and toggles whether it can be clicked. Send hands the input to the presenter. When the
 * presenter reports success, the result goes out as a JSON MessageEvent on EventBus and the screen
 * closes.
 */
package com.syronex.spacechat.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.CommentInfo;
import com.syronex.spacechat.model.MessageEvent;
import com.syronex.spacechat.ui.contract.CommentContract;
import com.syronex.spacechat.ui.presenter.CommentPresenter;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;

import org.greenrobot.eventbus.EventBus;

public class CommentActivity extends BaseActivity<CommentPresenter> implements CommentContract.View {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.editText)
    EditText editText;
    private String nickname;
    /**
     * A value of 0 stands for "no reply target" and is sent to the presenter as null.
     */
    private Long toReplyId;
    private String content;
    /**
     * The adapter row position, copied unchanged into the success event so a subscriber can find
     * the row to update.
     */
    private int position;
    /**
     * Becomes the MessageEvent type, letting subscribers tell whose reply this is.
     */
    private String target;
    /**
     * Set by the text watcher and read by messageHandler, so it must be written before the message
     * is sent.
     */
    private boolean hasText;
    private Integer messageId;
    /**
     * Holds the sequence handed to beforeTextChanged; afterTextChanged reads its length.
     */
    private CharSequence lastText;
    private String bid;

    /**
     * A Handler built with no arguments uses the looper of the thread creating the activity, so
     * the button updates run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled; the watcher sends no other code.
            if (msg.what == 1) {
                if (hasText) {
                    tvSend.setTextColor(Color.parseColor("#4869fe"));
                    tvSend.setClickable(true);
                } else {
                    tvSend.setTextColor(Color.parseColor("#7D7D7D"));
                    tvSend.setClickable(false);
                }
            }
        }
    };

    private void initListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lastText = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Message message = messageHandler.obtainMessage();
                message.what = 1;
                // For example, when lastText has length 3, hasText becomes true and the button
                // turns blue and clickable; length 0 greys it out and makes it unclickable.
                if (lastText.length() > 0) {
                    hasText = true;
                } else {
                    hasText = false;
                }
                messageHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after finish so the screen leaves with the from_top_to_bottom animation
        // instead of the default one.
        overridePendingTransition(R.anim.anim_silent, R.anim.from_top_to_bottom);
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initView() {

        SystemUtil.setSystemHeightColor(this, R.color.white);
        nickname = getIntent().getStringExtra("nickName");
        content = getIntent().getStringExtra("content");
        // getIntExtra returns 0 when "mid" is absent, so the presenter then gets messageId 0.
        messageId = getIntent().getIntExtra("mid", 0);
        position = getIntent().getIntExtra("position", 0);
        bid = getIntent().getStringExtra("bid");
        target = getIntent().getStringExtra("target");
        toReplyId = getIntent().getLongExtra("toReplyId", 0L);
        // For example, nickname "Ann" with empty content gives "@Ann：分享图片", and with content "hi"
        // gives "@Ann：hi".
        tvTitle.setText("@" + nickname + "：" + (StringUtil.isEmpty(content) ? "分享图片" : content));
        initListener();
    }

    @OnClick({R.id.iv_close, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_send:
                // Missing optional values are turned into nulls. An empty bid and a toReplyId of 0
                // are both sent as null, so a reply to the post itself carries no comment id.
                mPresenter.sendComment(
                        messageId,
                        editText.getText().toString(),
                        (StringUtil.isEmpty(bid) ? null : bid),
                        (toReplyId != 0 ? toReplyId : null)
                );
                break;
        }
    }

    @Override
    public void hideLoading2() {

    }

    @Override
    public void onCommentSuccess(CommentInfo info) {
        // The event carries the target as its type, the comment as JSON in value and the row
        // position in mValue, all taken from the Intent extras.
        String json = new Gson().toJson(info);
        MessageEvent msg = new MessageEvent();
        msg.setType(target);
        msg.setValue(json);
        msg.setmValue(position);
        EventBus.getDefault().post(msg);
        AppManager.getAppManager().finishActivity();
    }
}
