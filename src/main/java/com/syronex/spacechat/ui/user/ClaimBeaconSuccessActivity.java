/*
 * Success screen after a beacon claim. It plays a bundled GIF at double speed. It also offers a
 * link that opens UpdateBeaconInfoActivity with the bid from its intent, and a back button that
 * finishes through AppManager.
 */
package com.syronex.spacechat.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.spacechat.App;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.ui.chat.UpdateBeaconInfoActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.SystemUtil;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class ClaimBeaconSuccessActivity extends BaseActivity<ClaimBeaconSuccessPresenter> implements ClaimBeaconSuccessContract.View {
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    /**
     * Beacon id, forwarded unchanged to the edit screen.
     */
    private String bid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_claim_beacon_success;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        bid = getIntent().getStringExtra("bid");
        try {
            // 首先构建一个GifDrawable对象
            GifDrawable gifDrawable = new GifDrawable(App.getAppContext().getResources(), R.drawable.animation_200_kdzvyfr6);
            // A speed of 2.0 plays the animation twice as fast as encoded.
            gifDrawable.setSpeed(2.0F);
            ivGif.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_goto_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaves through AppManager, the same way the other beacon screens do.
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.ll_goto_update:
                // 跳转到编辑页面
                IntentUtil.startActivity(UpdateBeaconInfoActivity.class, new Intent().putExtra("bid", bid));
                break;
            default:
                break;
        }
    }
}
