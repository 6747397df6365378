/*
 * Friend settings screen. It reads the friend's id from the intent once in initView, and its
 * delete button asks the presenter to remove that friend. On success it shows a toast and closes.
 */
package com.syronex.spacechat.ui.user;

import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.SystemUtil;
import com.syronex.spacechat.util.ToastUtil;

/**
 * 好友设置: deletes the friend whose id comes in the "uid" extra, then closes.
 */
public class FriendSettingActivity extends BaseActivity<FriendSettingPresenter> implements FriendSettingContract.View {

    private String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_setting;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        // Null when the extra is missing; it is passed to removeFriend as it is.
        uid = getIntent().getStringExtra("uid");
        // Closes whichever activity is on top of AppManager's stack, which is this screen only
        // while it is the topmost registered one.
        findViewById(R.id.iv_back).setOnClickListener(v -> AppManager.getAppManager().finishActivity());
        // The answer arrives in onRemoveFriendSuccess.
        findViewById(R.id.tv_delete).setOnClickListener(v -> mPresenter.removeFriend(uid));
    }

    @Override
    public void onRemoveFriendSuccess() {
        ToastUtil.show(this, "已删除好友");
        finish();
    }
}
