/*
 * Shows another user's profile: a header with avatar, cover, ID, introduction and nickname, and
 * two tabs (a timeline and an image pager) that are both keyed by the target uid taken from the
 * launching intent. initView builds the pager and ties the toolbar's opacity to how far the app
 * bar has collapsed. Each onResume reloads the profile through the presenter, whose
 * showUserInfoById callback stores it in userInfo. It also asks the IM friendship manager for the
 * relation, which decides whether the add-friend icon or the chat and menu icons are shown. The
 * chat and add-friend clicks read userInfo, so they do nothing until the profile has arrived.
 */
package com.syronex.spacechat.ui.user;

import android.content.Intent;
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
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.model.UserInfo;
import com.syronex.spacechat.ui.chat.ChatLayoutActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.GlideEngine;
import com.syronex.spacechat.util.GlideUtil;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.SnackBarUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 他人主页个人信息
 */
public class OtherZoneActivity extends BaseActivity<MyZonePresenter> implements MyZoneContract.View {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_chat_id)
    TextView tvChatId;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.frame_friend)
    FrameLayout frameFriend;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.iv_add_friend)
    ImageView ivAddFriend;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Pages for the adapter, read by position. Their order must match tabTitles, because getItem
     * and getPageTitle use the same index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * One title per entry in fragments. Adding a page to only one of the two would make getItem or
     * getPageTitle go out of bounds.
     */
    private String[] tabTitles = {"此刻", "照片墙"};
    /**
     * Read from the "targetUid" extra, or null if that extra is absent. It feeds the two
     * fragments, the profile load, the friend check and the friend settings screen.
     */
    private String targetUid;
    /**
     * Null until showUserInfoById runs. The chat and add-friend branches check for null before
     * using it.
     */
    private UserInfo userInfo;
    /**
     * Wraps targetUid in a one-element list because the friendship query takes a list. Its
     * onSuccess handler reads only index 0.
     */
    private List<String> friendUids;

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        // Chat starts hidden and only becomes visible once the friend check in onResume reports a
        // two-way relation. Nothing in this class makes ivUpdate visible again.
        ivChat.setVisibility(View.GONE);
        frameFriend.setVisibility(View.VISIBLE);
        ivUpdate.setVisibility(View.GONE);
        // This must be read before setupViewPager, because the fragments are created with this
        // uid.
        targetUid = getIntent().getStringExtra("targetUid");
        setupViewPager();
        friendUids = new ArrayList<>();
        friendUids.add(targetUid);
        // Sets the toolbar's alpha to the collapse fraction. Fully expanded (offset 0) gives a
        // transparent toolbar, and fully collapsed gives full opacity. With a scroll range of 400
        // and an offset of -100 the ratio is 0.25, so an opaque colour's alpha of 255 becomes 63.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                toolbar.setBackgroundColor(blendColor(getResources().getColor(R.color.black), Math.abs((verticalOffset * 1.0f)) / appBarLayout.getTotalScrollRange()));
            }
        });
    }

    /**
     * 按比例缩放颜色的透明度
     */
    public int blendColor(int color1, float ratio) {
        // Keeps the colour's RGB channels and scales only its alpha, and the int cast truncates.
        // For example, alpha 255 with ratio 0.5 gives 127.
        int red = Color.red(color1);
        int green = Color.green(color1);
        int blue = Color.blue(color1);
        int alpha = (int) (Color.alpha(color1) * ratio);
        return Color.argb(alpha, red, green, blue);
    }


    /**
     * 初始化tabLayout、viewpager
     */
    private void setupViewPager() {
        // Both pages show data for targetUid. The image page is given null as its first argument.
        UserTimeLineFragment timeLineFragment = UserTimeLineFragment.newInstance(targetUid);
        MineImageDetailPagerFragment mineImageFragment = MineImageDetailPagerFragment.newInstance(null, targetUid);
        fragments.add(timeLineFragment);
        fragments.add(mineImageFragment);
        // The adapter serves straight from the fragments list, so the list has to be filled before
        // the adapter is set.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        // Tab labels come from the adapter's getPageTitle. Passing false means the tabs are not
        // repopulated when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, false);
    }

    @Override
    public void onRefreshComplete() {
        // On this screen the presenter's completion callback only shows a confirmation snackbar
        // over the whole window.
        SnackBarUtil.showSnackBar(getWindow().getDecorView(), "好友请求发送成功，等待对方审核通过！");
    }

    @Override
    public void showUserInfoById(UserInfo userInfo) {
        // Stored first so the click handlers have a profile to build the chat and add-friend
        // intents from.
        this.userInfo = userInfo;
        GlideUtil.setUserCircularImage(this, ivUser, userInfo.getImagePath());
        GlideUtil.setImage(this, ivBg, userInfo.getCoverImgUrl());
        // The ID line is a fixed label followed by the uid.
        tvChatId.setText("SpacechatID：" + userInfo.getUid());
        tvInfo.setText(userInfo.getIntroduction());
        tvName.setText(userInfo.getNickname());
    }

    /**
     * Left empty, so this presenter result changes nothing on this screen.
     */
    @Override
    public void showUpdatedUserInfo(UserInfo userInfo) {

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        GlideUtil.setUserCircularImage(this, ivUser, userInfo.getImagePath());
        tvChatId.setText("SpacechatID：" + userInfo.getUid());
        tvInfo.setText(userInfo.getIntroduction());
        tvName.setText(userInfo.getNickname());
    }

    /**
     * Left empty, so this presenter result changes nothing on this screen.
     */
    @Override
    public void showActionSuccess() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_zone;
    }

    /**
     * Reads the outer class's fragments and tabTitles, so it depends on setupViewPager having
     * filled them.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(@NonNull FragmentManager fm) {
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


    @Override
    public void finish() {
        // Every call to finish plays this exit animation.
        super.finish();
        overridePendingTransition(R.anim.anim_silent, R.anim.from_top_to_bottom);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the profile and friend relation are fetched again when returning
        // from the add-friend or friend-settings screens.
        mPresenter.loadUserInfoById(targetUid);
        V2TIMManager.getFriendshipManager().getFriendsInfo(friendUids, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                // 3：互为好友
                if (v2TIMFriendInfoResults.get(0).getRelation() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY) {
                    // For two-way friends, add-friend is hidden and the menu and chat icons are
                    // shown.
                    ivAddFriend.setVisibility(View.GONE);
                    ivMenu.setVisibility(View.VISIBLE);
                    ivChat.setVisibility(View.VISIBLE);
                } else {
                    // Any other relation shows only add-friend.
                    ivAddFriend.setVisibility(View.VISIBLE);
                    ivMenu.setVisibility(View.GONE);
                    ivChat.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int i, String s) {
                // On failure the error is only logged, and the icons keep the state set in
                // initView or by the last successful check.
                LogUtil.e("获取用户信息失败：" + i);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_chat, R.id.iv_update, R.id.iv_add_friend, R.id.iv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon closes the screen through the app-wide manager rather than calling
                // finish directly.
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.iv_chat:
                // The friend check can show chat before the profile has arrived, or after it
                // failed; there is nothing to open until it is here.
                if (userInfo == null) {
                    break;
                }
                // The target's avatar path is passed to the chat screen as a one-element list
                // under "chatImage".
                ArrayList<String> stringList = new ArrayList<>();
                stringList.add(userInfo.getImagePath());
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(userInfo.getUid());
                // 1：单聊
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setChatName(userInfo.getNickname());
                Intent intent = new Intent(this, ChatLayoutActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.putExtra("chatImage", stringList);
                // NEW_TASK is added to the chat launch intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.iv_update:
                openImagePicker();
                break;
            case R.id.iv_add_friend:
                // As with chat, there is nothing to send until the profile is loaded.
                if (userInfo == null) {
                    break;
                }
                // The whole profile is serialized to JSON for the add-friend screen.
                IntentUtil.startActivity(AddFriendActivity.class, new Intent().putExtra("json", new Gson().toJson(userInfo)));
                break;
            case R.id.iv_menu:
                // Only the uid is passed here, so the menu works without userInfo.
                IntentUtil.startActivity(FriendSettingActivity.class, new Intent().putExtra("uid", targetUid));
                break;
        }
    }

    /**
     * 打开图片选择器，并打印所选图片路径
     */
    private void openImagePicker() {
        // Opens a gallery limited to exactly one still image, with the camera option and
        // compression at quality 50 enabled.
        PictureSelector.create(this)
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
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Prefers the compressed path and falls back to the original when
                        // compression produced none. The path is only logged.
                        for (LocalMedia l : result) {
                            String imagePath = l.getCompressPath();
                            if (TextUtils.isEmpty(imagePath)) {
                                imagePath = l.getPath();
                            }
                            LogUtil.e("imagePath:" + imagePath);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
