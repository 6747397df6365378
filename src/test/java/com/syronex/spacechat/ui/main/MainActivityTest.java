/*
 * Exercises MainActivity after AppRun signs a user into the backend, seeding the Store with
 * messages, friend applications and profile data before or while the screen is open. Each check
 * then reads views, SpUtils preferences or recorded activity starts. The static helpers started,
 * picture and loaded are also used by MainUpdateAndBeaconTest. Every test gets users alice and
 * bob, created on a fresh run in setUp.
 */
package com.syronex.spacechat.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syronex.spacechat.App;
import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.model.MessageEvent;
import com.syronex.spacechat.ui.chat.StartGroupChatActivity;
import com.syronex.spacechat.ui.contact.AddContactActivity;
import com.syronex.spacechat.ui.contact.ContactActivity;
import com.syronex.spacechat.ui.detail.PostNewsActivity;
import com.syronex.spacechat.ui.login.LoginActivity;
import com.syronex.spacechat.ui.user.UserZoneActivity;
import com.syronex.spacechat.util.SpUtils;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import stub.store.Backend;
import stub.store.Store;

import static com.syronex.spacechat.AppRun.nextStarted;
import static com.syronex.spacechat.AppRun.openMain;
import static com.syronex.spacechat.AppRun.shows;
import static com.syronex.spacechat.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: IM sign-in, tabs, own avatar, entry points, friend-request badge, leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AppRun run;
    private LoginInfo alice;
    private LoginInfo bob;

    @Before
    public void setUp() throws IOException {
        run = AppRun.start();
        // run.user creates a backend user for the phone and returns its uid and IM signature as a
        // LoginInfo.
        alice = run.user("13800000001");
        bob = run.user("13800000002");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The next started activity of that screen, skipping others (the permission request). */
    static Intent started(String screen) {
        Intent next;
        // Starts are consumed in order, and any skipped start is gone for later calls, so callers
        // must ask for screens in the order they were started; an empty queue fails the test.
        while ((next = nextStarted()) != null) {
            if (next.getComponent() != null && screen.equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError("not started: " + screen);
    }

    /** A picture served by the backend, as an upload leaves it. */
    static String picture(AppRun run, String name) {
        // An 8x8 bitmap compressed to PNG gives real image bytes that Glide can decode.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Storing the bytes under the name makes the backend serve them at the returned files/
        // URL.
        Store.get().backend.files.put(name, new Backend.StoredFile("image/png", png.toByteArray()));
        return run.server.baseUrl() + "files/" + name;
    }

    /** Whether the image view shows a downloaded picture, not a placeholder from the resources; waits for Glide. */
    static boolean loaded(ImageView view) {
        // A drawable with no resource id (-1) was decoded from downloaded bytes, while
        // placeholders carry the id they were inflated from; settleUntil keeps waiting while Glide
        // loads asynchronously.
        return AppRun.settleUntil(() -> view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == -1);
    }

    private static void updateTips() {
        // This posts the same event the other screen sends, then settles so MainActivity's
        // subscriber can recount the applications.
        MessageEvent event = new MessageEvent();
        event.setType("updateTips");
        EventBus.getDefault().post(event);
        AppRun.settle();
    }

    @Test
    public void signInLoadsConversationsAndRequestBadgeAndAsksFriendsToConfirm() {
        // All seeding happens before signIn, so MainActivity finds one conversation, one
        // application and an allowType of ANY when it opens.
        Store.get().sendC2CText(bob.getUid(), alice.getUid(), "你好");
        Store.get().addFriendApplication(bob.getUid(), alice.getUid(), "我是bob", "");
        Store.get().user(alice.getUid()).allowType = V2TIMUserFullInfo.V2TIM_FRIEND_ALLOW_ANY;
        AppRun.signIn(alice);

        MainActivity main = openMain();

        RecyclerView conversations = (RecyclerView) ((ViewGroup) main.findViewById(R.id.conversation_layout)).getChildAt(0);
        assertEquals(1, conversations.getAdapter().getItemCount());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_tips)).getText().toString());
        // The open screen changed alice's allowType from ANY to NEED_CONFIRM on the backend.
        assertEquals(V2TIMUserFullInfo.V2TIM_FRIEND_NEED_CONFIRM, Store.get().user(alice.getUid()).allowType);
    }

    @Test
    public void badSignatureClearsThePreferencesAndReturnsToLogin() {
        AppRun.signIn(alice);
        // The signature is spoiled after signIn, so the IM login started by MainActivity fails.
        SpUtils.setParam(App.getAppContext(), "imLogin", "not-" + alice.getSig());

        openMain();

        Intent login = started(LoginActivity.class.getName());
        // The flags must be exactly NEW_TASK plus CLEAR_TASK, which leaves login as the only
        // screen in the task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("", SpUtils.getParam(App.getAppContext(), "userId", ""));
        assertEquals("", SpUtils.getParam(App.getAppContext(), "token", ""));
    }

    @Test
    public void tabsSwitchPageTitleAndButtonsThatOpenTheirScreens() {
        AppRun.signIn(alice);
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.contentViewPager);
        TextView title = main.findViewById(R.id.tv_title);

        // iv_add_friend opens a dialog, and each of its entries starts its own screen; the
        // group-chat entry passes type 1.
        tap(main.findViewById(R.id.iv_add_friend));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_friend));
        started(AddContactActivity.class.getName());
        tap(main.findViewById(R.id.iv_add_friend));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_group));
        assertEquals(1, started(StartGroupChatActivity.class.getName()).getIntExtra("type", 0));

        tap(main.findViewById(R.id.beacon));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("信标", title.getText().toString());
        // On the beacon page the add-friend button is hidden and iv_contact takes its place.
        assertFalse(main.findViewById(R.id.iv_add_friend).isShown());
        tap(main.findViewById(R.id.iv_contact));
        started(ContactActivity.class.getName());

        // A swipe to the last page selects its tab too.
        pager.setCurrentItem(2);
        assertEquals("此刻", title.getText().toString());
        assertFalse(main.findViewById(R.id.iv_contact).isShown());
        tap(main.findViewById(R.id.iv_menu));
        started(PostNewsActivity.class.getName());

        tap(main.findViewById(R.id.message));
        assertEquals(0, pager.getCurrentItem());
        assertEquals("消息", title.getText().toString());
        assertFalse(main.findViewById(R.id.iv_menu).isShown());
    }

    @Test
    public void ownAvatarIsShownStoredAndOpensTheUserZone() {
        // The face URL is set before sign-in, so MainActivity loads it when it reads alice's
        // profile.
        String face = picture(run, "alice.png");
        Store.get().user(alice.getUid()).faceUrl = face;
        AppRun.signIn(alice);

        MainActivity main = openMain();

        assertTrue(loaded(main.findViewById(R.id.iv_user)));
        assertEquals(face, SpUtils.getParam(App.getAppContext(), "userImage", ""));
        tap(main.findViewById(R.id.iv_user));
        assertEquals(alice.getUid(), started(UserZoneActivity.class.getName()).getStringExtra("uid"));
    }

    @Test
    public void requestsFromOtherUsersShowOnTheBadgeUntilNoneIsUnread() {
        LoginInfo carol = run.user("13800000003");
        AppRun.signIn(alice);
        MainActivity main = openMain();
        TextView tips = main.findViewById(R.id.tv_tips);
        // With no applications the badge is hidden rather than showing "0".
        assertEquals(View.GONE, tips.getVisibility());

        Store.get().addFriendApplication(bob.getUid(), alice.getUid(), "我是bob", "");
        // Each application that arrives while the screen is open raises the count once the work
        // settles: first to 1, then to 2.
        AppRun.settle();
        assertEquals("1", tips.getText().toString());
        Store.get().addFriendApplication(carol.getUid(), alice.getUid(), "我是carol", "");
        AppRun.settle();
        assertEquals("2", tips.getText().toString());

        // Alice answers them on another screen, which then posts "updateTips".
        Store.get().acceptFriendApplication(bob.getUid(), alice.getUid());
        updateTips();
        // The count is recomputed from what stays unread: 2 minus bob's accepted one gives "1",
        // and the badge stays visible.
        assertEquals("1", tips.getText().toString());
        assertEquals(View.VISIBLE, tips.getVisibility());
        Store.get().removeFriendApplication(carol.getUid(), alice.getUid());
        updateTips();
        // When the count reaches zero the badge is hidden again.
        assertEquals(View.GONE, tips.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesEveryActivity() {
        AppRun.signIn(alice);
        // An earlier activity is still open, so the test can check that leaving finishes more than
        // MainActivity.
        LoginActivity earlier = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainActivity main = openMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back only shows the hint and keeps the screen open.
        main.dispatchKeyEvent(back);
        AppRun.settle();
        assertTrue(shows(main.getWindow().getDecorView(), "再按一次退出程序"));
        assertFalse(main.isFinishing());
        // The second back comes at once, well inside the window, so it finishes MainActivity and
        // every other open activity.
        main.dispatchKeyEvent(back);

        assertTrue(main.isFinishing());
        assertTrue(earlier.isFinishing());
    }
}
