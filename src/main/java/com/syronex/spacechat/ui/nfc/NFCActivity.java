/*
 * Shows an animated GIF at doubled playback speed under a white status bar, and finishes through
 * AppManager when the back view is tapped. The base activity hooks supply the layout and the
 * injector, and initView copies the "nfcContent" intent extra into a field.
 */
package com.syronex.spacechat.ui.nfc;

import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.spacechat.App;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.SystemUtil;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class NFCActivity extends BaseActivity<NFCPresenter> implements NFCContract.NFCView{
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    /**
     * nfc 的 内容
     */
    private String nfcContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_n_f_c;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        nfcContent = getIntent().getStringExtra("nfcContent");

        try {
            // Loading the GIF from resources can throw IOException; the stack trace is then
            // printed, and the image view is left without the animation.
            GifDrawable gifDrawable= new GifDrawable(App.getAppContext().getResources(), R.drawable.ic_nfc);
            gifDrawable.setSpeed(2.0F);
            ivGif.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        AppManager.getAppManager().finishActivity();
    }
}
