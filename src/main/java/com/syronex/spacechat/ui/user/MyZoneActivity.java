/*
 * The signed-in user's own zone screen. initView hides the chat and add-friend controls, shows the
 * post button, builds a timeline tab and a photo-wall tab over a ViewPager, and fades the toolbar
 * toward black as the app bar collapses. onResume asks the presenter for the user's info, and
 * showUserInfo fills the avatar, cover, ID, introduction and name. Tapping the cover opens a
 * one-image picker whose path goes to uploadCoverImage; showUpdatedUserInfo then reloads only the
 * cover.
 */
package com.syronex.spacechat.ui.user;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.UserInfo;
import com.syronex.spacechat.ui.detail.PostNewsActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.GlideEngine;
import com.syronex.spacechat.util.GlideUtil;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyZoneActivity extends BaseActivity<MyZonePresenter> implements MyZoneContract.View {


    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_chat_id)
    TextView tvChatId;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.frame_friend)
    FrameLayout frameFriend;
    @BindView(R.id.iv_add_friend)
    ImageView ivAddFriend;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    /**
     * Indexed by pager position in getPageTitle, so its order and length must match the fragments
     * list: two entries.
     */
    private String[] tabTitles = {"此刻", "照片墙"};
    /**
     * Filled only by initTabs; the pager adapter reads it for both its item count and its pages.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private void initTabs() {
        // Both fragments get null arguments; for the image fragment a null listType means
        // loadUserAlbum with a null targetId.
        UserTimeLineFragment timeLineFragment = UserTimeLineFragment.newInstance(null);
        MineImageDetailPagerFragment imageFragment = MineImageDetailPagerFragment.newInstance(null, null);

        fragments.add(timeLineFragment);
        fragments.add(imageFragment);
        viewPager.setAdapter(new MyZonePagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        // A limit of 2 keeps both tabs' fragments alive while switching between them.
        viewPager.setOffscreenPageLimit(2);
        // With autoRefresh false, the tabs are taken from the adapter's titles at setup and are
        // not rebuilt if the adapter changes later.
        tabLayout.setupWithViewPager(viewPager, false);
    }

    class MyZonePagerAdapter extends FragmentPagerAdapter {

        public MyZonePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    private void openPicker() {

        // Exactly one image, from the gallery or the camera. It is compressed at quality 50, and
        // GIFs are excluded.
        PictureSelector.create(MyZoneActivity.this)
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
                        for (LocalMedia localMedia : result) {
                            // Prefers the compressed file and falls back to the original path when
                            // compression gave no path.
                            String imagePath = localMedia.getCompressPath();
                            if (TextUtils.isEmpty(imagePath)) {
                                imagePath = localMedia.getPath();
                            }
                            LogUtil.e("imagePath:" + imagePath);
                            mPresenter.uploadCoverImage(imagePath);//根据 上传封面

                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied right after finish() so it replaces the default transition
        // for this close.
        overridePendingTransition(R.anim.anim_silent, R.anim.from_top_to_bottom);
    }

    @OnClick({R.id.iv_back, R.id.iv_bg, R.id.iv_add_friend, R.id.iv_chat, R.id.iv_update
            , R.id.iv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bg://手动更改背景图片
                //从相册中选择图片
                openPicker();
                break;
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.iv_update:
                IntentUtil.startActivity(PostNewsActivity.class);
                break;
        }
    }

    @Override
    public void showActionSuccess() {

    }

    @Override
    public void showUpdatedUserInfo(UserInfo userInfo) {
        // Only the cover is redrawn after an upload; the name, avatar and text keep their current
        // values.
        GlideUtil.setImage(MyZoneActivity.this, ivBg, userInfo.getCoverImgUrl());
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        GlideUtil.setUserCircularImage(MyZoneActivity.this, ivUser, userInfo.getImagePath());
        GlideUtil.setImage(MyZoneActivity.this, ivBg, userInfo.getCoverImgUrl());
        // The visible ID is the uid with a fixed "SpacechatID：" prefix.
        tvChatId.setText("SpacechatID：" + userInfo.getUid());
        tvInfo.setText(userInfo.getIntroduction());
        tvName.setText(userInfo.getNickname());
    }

    @Override
    public void showUserInfoById(UserInfo userInfo) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_zone;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        // Chat and add-friend are hidden and posting is shown, so the header acts as the owner's
        // own page.
        ivChat.setVisibility(View.GONE);
        frameFriend.setVisibility(View.GONE);
        ivUpdate.setVisibility(View.VISIBLE);

        initTabs();

        // The ratio runs from 0 when the bar is fully expanded to 1 when it is fully collapsed.
        // For example, with a scroll range of 400 and an offset of -200, the ratio is 0.5 and
        // opaque black gets alpha 127.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 设置Toolbar背景颜色渐变
                toolbar.setBackgroundColor(withAlpha(getResources()
                        .getColor(R.color.black), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return to the foreground, so the header is refetched
        // each time.
        mPresenter.loadUserInfo();
    }

    /**
     * Keeps the red, green and blue channels and scales only alpha by ratio, truncating toward
     * zero. A ratio of 1 leaves the color unchanged.
     */
    public int withAlpha(int originalColor, float ratio) {
        int r = Color.red(originalColor);
        int g = Color.green(originalColor);
        int b = Color.blue(originalColor);
        int a = (int) (Color.alpha(originalColor) * ratio);
        return Color.argb(a, r, g, b);
    }

    @Override
    public void onRefreshComplete() {

    }
}
