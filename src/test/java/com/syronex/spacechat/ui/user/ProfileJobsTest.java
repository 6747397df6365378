/*
 * Exercises the profile and settings screens end to end under Robolectric against the stub
 * backend, with one user signed in per test. Screens are built with Robolectric.buildActivity and
 * AppRun.settle runs their pending work before any assertion. Taps go through tap, which returns
 * the intent the tap started, so a test checks navigation and then opens the target screen itself.
 * Picture picking bypasses the gallery by handing a generated file to PictureSelector's static
 * result listener. Results are checked against what Store holds for the user and the bytes stored
 * in the backend, not only against what the screens show.
 */
package com.syronex.spacechat.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.model.TimeLine;
import com.syronex.spacechat.model.UserInfo;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.ui.chat.ChatLayoutActivity;
import com.syronex.spacechat.ui.detail.PostNewsActivity;
import com.syronex.spacechat.util.SpUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stub.store.Store;
import stub.store.User;

import static com.syronex.spacechat.AppRun.api;
import static com.syronex.spacechat.AppRun.fragment;
import static com.syronex.spacechat.AppRun.nextStarted;
import static com.syronex.spacechat.AppRun.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Profiles and settings, run from their screens: the personal centre, my space, someone's space, editing the
 * profile, and the settings and about screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Holds the generated pictures; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;
    private LoginInfo me;

    @Before
    public void setUp() throws Exception {
        // Glide keeps the disk cache of the first test's application otherwise.
        Glide.tearDown();
        run = AppRun.start();
        me = run.user("13800000001");
        AppRun.signIn(me);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void personalCentreShowsTheProfileChangesTheCoverAndOpensItsScreens() throws Exception {
        // Sets the introduction through the API before the screen opens, so its first load must
        // already show it.
        api().updateUserInfo(ApiConstants.introductionParams("喜欢星空")).blockingFirst();
        UserZoneActivity zone = Robolectric.buildActivity(UserZoneActivity.class,
                new Intent().putExtra("uid", me.getUid())).setup().get();
        AppRun.settle();
        assertEquals(me.getNickname(), text(zone.tvName));
        assertEquals("SpacechatID：" + me.getUid(), text(zone.tvChatId));
        assertEquals("喜欢星空", text(zone.tvInfo));

        // pick uploads a generated picture; assertStored then compares its bytes with the backend
        // file named in the user's coverImage.
        File cover = pick(zone.ivBg, "cover.png");
        assertStored(cover, user().coverImage);

        // The back-to-back taps work because tap settles before each click.
        assertEquals(MyZoneActivity.class.getName(), tap(zone.findViewById(R.id.ll_circle)).getComponent().getClassName());
        assertEquals(UserInfoActivity.class.getName(), tap(zone.findViewById(R.id.iv_update)).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(zone.llSetting).getComponent().getClassName());
    }

    @Test
    public void mySpaceShowsOwnMomentsAndPhotosChangesTheCoverAndOpensPublish() throws Exception {
        // Uploads three bytes as a.png; the first entry of the returned data is the stored photo
        // reference, which the moment carries and the photo wall must list.
        String photo = api().uploadFiles(Collections.singletonList(MultipartBody.Part.createFormData("images", "a.png",
                RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})))).blockingFirst().getData().get(0);
        publish(me, "今天的月亮", Collections.singletonList(photo));
        MyZoneActivity mine = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
        AppRun.settle();

        assertEquals(me.getNickname(), text(mine.tvName));
        TabLayout tabs = mine.tabLayout;
        assertEquals("此刻", tabs.getTabAt(0).getText());
        assertEquals("照片墙", tabs.getTabAt(1).getText());
        List<?> moments = rows(fragment(mine, UserTimeLineFragment.class));
        assertEquals(1, moments.size());
        assertEquals("今天的月亮", ((TimeLine.ContentBean) moments.get(0)).getContent());
        assertEquals(Collections.singletonList(photo), rows(fragment(mine, MineImageDetailPagerFragment.class)));
        // On my own space the chat button and friend frame stay hidden.
        assertEquals(View.GONE, mine.ivChat.getVisibility());
        assertEquals(View.GONE, mine.frameFriend.getVisibility());

        File cover = pick(mine.ivBg, "cover.jpg");
        assertStored(cover, user().coverImage);
        assertEquals(PostNewsActivity.class.getName(), tap(mine.ivUpdate).getComponent().getClassName());
    }

    @Test
    public void someonesSpaceOffersChatAndMenuToAFriendAndAddFriendToOthers() {
        LoginInfo friend = run.user("13800000002");
        LoginInfo stranger = run.user("13800000003");
        Store.get().makeFriends(me.getUid(), friend.getUid());
        publish(friend, "朋友的动态", new ArrayList<>());
        publish(me, "我的动态", new ArrayList<>());

        OtherZoneActivity friendZone = otherZone(friend);
        assertEquals(friend.getNickname(), text(friendZone.tvName));
        List<?> moments = rows(fragment(friendZone, UserTimeLineFragment.class));
        assertEquals(1, moments.size());
        assertEquals("朋友的动态", ((TimeLine.ContentBean) moments.get(0)).getContent());
        assertEquals("SpacechatID：" + friend.getUid(), text(friendZone.tvChatId));
        assertEquals(View.GONE, friendZone.ivAddFriend.getVisibility());
        Intent chat = tap(friendZone.ivChat);
        assertEquals(ChatLayoutActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries a serialized ChatInfo under "chatInfo" whose id is the friend's
        // uid.
        assertEquals(friend.getUid(), ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
        assertEquals(friend.getUid(), tap(friendZone.ivMenu).getStringExtra("uid"));

        OtherZoneActivity strangerZone = otherZone(stranger);
        assertEquals(stranger.getNickname(), text(strangerZone.tvName));
        assertEquals(View.GONE, strangerZone.ivChat.getVisibility());
        assertEquals(View.GONE, strangerZone.ivMenu.getVisibility());
        Intent add = tap(strangerZone.ivAddFriend);
        assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
        // The add-friend intent carries the stranger's profile as JSON under "json".
        assertEquals(stranger.getUid(), new Gson().fromJson(add.getStringExtra("json"), UserInfo.class).getUid());
    }

    @Test
    public void editingTheProfileSavesAvatarGenderNicknameAndIntroduction() throws Exception {
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = controller.get();
        AppRun.settle();
        assertEquals(me.getUid(), text(info.tvId));
        assertEquals("保密", text(info.tvSex));

        // A new avatar must reach three places: the backend file, the "userImage" preference and
        // the IM profile of the logged-in user.
        File avatar = pick(info.findViewById(R.id.rl_image), "face.png");
        assertStored(avatar, user().faceUrl);
        assertEquals("头像修改成功", snackbar(info));
        assertEquals(user().faceUrl, SpUtils.getParam(info, "userImage", ""));
        assertEquals(user().faceUrl, imSelf().getFaceUrl());

        tap(info.findViewById(R.id.rl_sex));
        AppRun.settle();
        // The gender picker is a dialog fragment tagged "BottomDialog"; clicking tv_nv stores
        // gender 2, which the screen later shows as "女".
        View dialog = info.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView();
        dialog.findViewById(R.id.tv_nv).performClick();
        AppRun.settle();
        assertEquals(2, user().gender);
        assertEquals("修改成功", snackbar(info));

        UpdateUserInfoActivity nickname = edit(tap(info.findViewById(R.id.rl_nick)), me.getNickname(), "月亮");
        assertTrue(nickname.isFinishing());
        // The introduction editor opens empty because this test never set one.
        UpdateUserInfoActivity introduction = edit(tap(info.findViewById(R.id.rl_info)), "", "喜欢星空");
        assertTrue(introduction.isFinishing());
        assertEquals("月亮", user().nickname);
        assertEquals("喜欢星空", user().introduction);

        // Pausing and resuming makes the screen load the profile again, so the labels below come
        // from a fresh load, not from the edits in memory.
        controller.pause().resume();
        AppRun.settle();
        assertEquals("月亮", text(info.tvName));
        assertEquals("喜欢星空", text(info.tvInfo));
        assertEquals("女", text(info.tvSex));
    }

    @Test
    public void refusedEditsSayWhyAndChangeNothing() throws Exception {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        AppRun.settle();
        gallery(info.findViewById(R.id.rl_image));
        // An empty pick result must be refused with a toast and leave faceUrl unset.
        PictureSelectionConfig.listener.onResult(Collections.emptyList());
        AppRun.settle();
        assertEquals("选择的图片无效", ShadowToast.getTextOfLatestToast());
        assertEquals("", user().faceUrl);

        // A nickname of spaces only is refused: a toast, the editor stays open, and the stored
        // nickname is unchanged.
        UpdateUserInfoActivity nickname = edit(tap(info.findViewById(R.id.rl_nick)), me.getNickname(), "   ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());
        assertEquals(me.getNickname(), user().nickname);
    }

    @Test
    public void settingsClearTheImageCacheAndOpenAboutWithTheVersion() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File cache = Glide.getPhotoCacheDir(settings);
        // Puts 3000 bytes into Glide's photo cache so the clear has something to delete and
        // report.
        Files.write(new File(cache, "cached.0").toPath(), new byte[3000]);

        tap(settings.findViewById(R.id.ll_clear));
        AppRun.settle();
        // Clearing may finish off the main thread, so this polls up to 100 times with 20 ms
        // sleeps, about two seconds, before asserting the folder is empty.
        for (int i = 0; i < 100 && cache.list().length > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, cache.list().length);
        // The message must be digits and dots followed by B or KB; the actual message is passed as
        // the failure text.
        assertTrue(snackbar(settings), snackbar(settings).matches("清理[0-9.]+(B|KB)"));

        Intent about = tap(settings.findViewById(R.id.ll_about));
        assertEquals(AboutAsActivity.class.getName(), about.getComponent().getClassName());
        AboutAsActivity aboutScreen = Robolectric.buildActivity(AboutAsActivity.class, about).setup().get();
        assertEquals("Version 1.0.0", text(aboutScreen.tvVersion));

        Intent notifications = tap(settings.findViewById(R.id.ll_message));
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, notifications.getAction());
    }

    @Test
    public void spacesSayWhenTheBackendIsDownAndOfferNoChatWithoutTheProfile() {
        LoginInfo friend = run.user("13800000002");
        Store.get().makeFriends(me.getUid(), friend.getUid());
        ActivityController<MyZoneActivity> mine = Robolectric.buildActivity(MyZoneActivity.class).setup();
        ActivityController<OtherZoneActivity> friendZone = Robolectric.buildActivity(OtherZoneActivity.class,
                new Intent().putExtra("targetUid", friend.getUid())).setup();
        AppRun.settle();
        // Stopping the stub server after both spaces have loaded makes every later request fail.
        run.server.stop();

        // Each space reloads its profile on return.
        for (ActivityController<?> zone : Arrays.asList(mine, friendZone)) {
            ShadowToast.reset();
            zone.pause().resume();
            AppRun.settle();
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        }

        // Pulling the photo wall down ends when its load fails.
        MineImageDetailPagerFragment photos = fragment(mine.get(), MineImageDetailPagerFragment.class);
        SwipeRefreshLayout pull = photos.getView().findViewById(R.id.swipeRefreshLayout);
        ShadowToast.reset();
        // Sets refreshing by hand and calls onRefresh directly, as a swipe would; the failed load
        // must clear the indicator.
        pull.setRefreshing(true);
        photos.onRefresh();
        AppRun.settle();
        assertFalse(pull.isRefreshing());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());

        // The friend check shows chat although the profile never came.
        OtherZoneActivity down = otherZone(friend);
        assertEquals(View.VISIBLE, down.ivChat.getVisibility());
        // Tapping chat starts nothing, so tap returns null.
        assertNull(tap(down.ivChat));
    }

    /** Publishes a moment as that user, as PostNewsActivity does. */
    private void publish(LoginInfo who, String content, List<String> images) {
        SpUtils.setParam(RuntimeEnvironment.getApplication(), "token", who.getToken());
        api().publish(ApiConstants.objectMapToBody(ApiConstants.publishParams(content, images, null))).blockingFirst();
        SpUtils.setParam(RuntimeEnvironment.getApplication(), "token", me.getToken());
    }

    /**
     * Reads the signed-in user's record straight from Store, so assertions check what was saved
     * rather than what a screen shows.
     */
    private User user() {
        return Store.get().user(me.getUid());
    }

    /**
     * Opens someone's space through the "targetUid" extra and settles so its profile and friend
     * check have finished.
     */
    private OtherZoneActivity otherZone(LoginInfo who) {
        OtherZoneActivity zone = Robolectric.buildActivity(OtherZoneActivity.class,
                new Intent().putExtra("targetUid", who.getUid())).setup().get();
        AppRun.settle();
        return zone;
    }

    /** Taps a view and returns the screen it started (settling first: ButterKnife takes one click a frame). */
    private static Intent tap(View view) {
        AppRun.settle();
        view.performClick();
        return nextStarted();
    }

    /** Taps the view that opens PictureSelector's gallery, as tap does, and returns the screen it started. */
    private static Intent gallery(View opener) {
        AppRun.settle();
        AppRun.openGallery(opener);
        return nextStarted();
    }

    /** Taps the view that opens the picker, and picks a new picture in it. */
    private File pick(View opener, String name) throws Exception {
        assertEquals(PictureSelectorActivity.class.getName(), gallery(opener).getComponent().getClassName());
        File file = AppRun.picture(folder, name, 8);
        PictureSelectionConfig.listener.onResult(AppRun.picked(file));
        AppRun.settle();
        return file;
    }

    private static void assertStored(File picked, String url) throws Exception {
        // The storage key is everything after the last slash, so ".../abc.png" looks up "abc.png";
        // a url without a slash gives -1 + 1 = 0 and the whole url becomes the key.
        String name = url.substring(url.lastIndexOf('/') + 1);
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Store.get().backend.files.get(name).bytes);
    }

    /** Opens the editor an intent starts, checks its prefilled text, types the new text and saves. */
    private static UpdateUserInfoActivity edit(Intent intent, String shown, String typed) {
        UpdateUserInfoActivity editor = Robolectric.buildActivity(UpdateUserInfoActivity.class, intent).setup().get();
        assertEquals(shown, text(editor.edit));
        editor.edit.setText(typed);
        tap(editor.tvSave);
        AppRun.settle();
        return editor;
    }

    private static V2TIMUserFullInfo imSelf() {
        // The one-element array lets the anonymous callback hand back its result; it stays null if
        // onError runs or no callback arrives during settle.
        V2TIMUserFullInfo[] self = new V2TIMUserFullInfo[1];
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(V2TIMManager.getInstance().getLoginUser()),
                new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> infos) {
                        self[0] = infos.get(0);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        AppRun.settle();
        return self[0];
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String snackbar(Activity activity) {
        // Looks up the Material snackbar text anywhere in the window; returns null when no
        // snackbar is showing.
        TextView snackbar = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return snackbar == null ? null : snackbar.getText().toString();
    }
}
