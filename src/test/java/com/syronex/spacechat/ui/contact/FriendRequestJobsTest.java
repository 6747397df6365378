/*
 * Drives friend requests end to end: sending one from a user's page, answering the incoming ones,
 * and deleting a friend. Each test makes users with run.user, sets their nicknames in Store and
 * signs one of them in. It then opens activities with run.openUntilStop, using the intents that
 * nextStarted hands back. Results are checked both on screen and in Store, through
 * friendApplicationsTo, areFriends and c2cMessages. Request lists show the newest request first,
 * so rows move up as earlier ones are answered. Several clicks are often made before a single
 * settle, so replies arrive after the list has already changed.
 */
package com.syronex.spacechat.ui.contact;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.ui.user.AddFriendActivity;
import com.syronex.spacechat.ui.user.FriendSettingActivity;
import com.syronex.spacechat.ui.user.OtherZoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.store.FriendApplication;
import stub.store.Message;
import stub.store.Store;

import static com.syronex.spacechat.AppRun.nextStarted;
import static com.syronex.spacechat.AppRun.settleUntil;
import static com.syronex.spacechat.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Friend requests sent from a user's page, answered from the request lists, and a friend deleted from the friend
 * settings, run with users made through the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestJobsTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // A new AppRun for each test, stopped in tearDown.
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** A user with that nickname, as their login returns it. */
    private LoginInfo user(String phone, String nickname) {
        // The first login only supplies the uid needed to find the user's record. The login is
        // then repeated so the returned LoginInfo carries the nickname just set.
        String uid = run.user(phone).getUid();
        // Written under Store's monitor, as all direct Store field access in these tests is.
        synchronized (Store.get()) {
            Store.get().user(uid).nickname = nickname;
        }
        return run.user(phone);
    }

    /** The user's page, once their profile has arrived from the backend. */
    private OtherZoneActivity openProfile(ActivityController<OtherZoneActivity> controller) {
        TextView name = controller.get().findViewById(R.id.tv_name);
        // The page fills its name field only when the profile reply comes back, so the test waits
        // for non-empty text before using any of the page's buttons.
        settleUntil(() -> name.length() > 0);
        return controller.get();
    }

    /** Types at the end of the field, one character at a time. */
    private static void type(EditText field, String text) {
        // Moves the cursor to the end first, so each character is appended after any text the
        // field already holds.
        field.setSelection(field.length());
        for (char c : text.toCharArray()) {
            // One insert per character, so an input length limit is applied on each edit as it
            // would be for keystrokes. A 16-character remark therefore keeps 15.
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
        // Settled once after the last character, so listeners that post work, such as the save
        // button's state, have run before the caller checks.
        AppRun.settle();
    }

    private static Intent profileOf(String uid) {
        // OtherZoneActivity takes the uid of the user it shows from the "targetUid" extra.
        return new Intent().putExtra("targetUid", uid);
    }

    @Test
    public void aRequestSentFromTheirPageReachesThemWithTheGreetingAndCountsOnTheirBadge() {
        LoginInfo me = user("13800000001", "韩梅梅");
        LoginInfo other = user("13800000002", "李雷");
        AppRun.signIn(me);
        OtherZoneActivity page = openProfile(run.openUntilStop(OtherZoneActivity.class, profileOf(other.getUid())));
        // For a user who is not a friend, the page offers add-friend and hides the friend menu.
        assertTrue(page.findViewById(R.id.iv_add_friend).isShown());
        assertFalse(page.findViewById(R.id.iv_menu).isShown());

        page.findViewById(R.id.iv_add_friend).performClick();
        // nextStarted(AddFriendActivity.class) takes the intent the click started, so the add
        // screen opens with the page's own extras.
        AddFriendActivity add = run.openUntilStop(AddFriendActivity.class, nextStarted(AddFriendActivity.class)).get();
        assertEquals("李雷", ((TextView) add.findViewById(R.id.tv_name)).getText().toString());
        // The greeting is filled in as "我是：" plus the sender's nickname, and it reaches the
        // receiver as it stands.
        assertEquals("我是：韩梅梅", ((EditText) add.findViewById(R.id.edit)).getText().toString());
        type(add.findViewById(R.id.bz_edit), "同学");
        add.findViewById(R.id.tv_save).performClick();
        AppRun.settle();

        assertEquals("好友请求发送成功，等待对方审核通过！", ShadowToast.getTextOfLatestToast());
        // The screen finishes only after the send succeeded. A failed send leaves it open, as the
        // next test shows.
        assertTrue(add.isFinishing());
        // The one request stored for the receiver has the greeting in addWording and the typed
        // remark in remark.
        FriendApplication sent = Store.get().friendApplicationsTo(other.getUid()).get(0);
        assertEquals(me.getUid(), sent.fromUid);
        assertEquals("我是：韩梅梅", sent.addWording);
        assertEquals("同学", sent.remark);

        // Signing in as the receiver uses the same run, so that user's screens read the request
        // just stored.
        AppRun.signIn(other);
        TextView badge = run.openUntilStop(ContactActivity.class, new Intent()).get().findViewById(R.id.tv_tips);
        assertTrue(badge.isShown());
        // The badge counts pending requests for the signed-in user: one here.
        assertEquals("1", badge.getText().toString());
        RecyclerView requests = run.openUntilStop(NewFriendsActivity.class, new Intent()).get().findViewById(R.id.recyclerView);
        assertEquals("韩梅梅", text(requests.getChildAt(0), R.id.tv_title));
        assertEquals("我是：韩梅梅", text(requests.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void theGreetingIsCappedAtFifteenAndNeededAndAFailedSendStays() {
        LoginInfo me = user("13800000001", "韩梅梅");
        LoginInfo other = user("13800000002", "李雷");
        AppRun.signIn(me);
        OtherZoneActivity page = openProfile(run.openUntilStop(OtherZoneActivity.class, profileOf(other.getUid())));
        page.findViewById(R.id.iv_add_friend).performClick();
        AddFriendActivity add = run.openUntilStop(AddFriendActivity.class, nextStarted(AddFriendActivity.class)).get();
        EditText greeting = add.findViewById(R.id.edit);
        EditText remark = add.findViewById(R.id.bz_edit);

        // The prefilled "我是：韩梅梅" is 6 characters, and 9 of the 13 typed ones fit. The field is
        // capped at 15, which gives the asserted text.
        type(greeting, "，很高兴认识你，我们见过面");
        type(remark, "一二三四五六七八九十一二三四五六");
        assertEquals("我是：韩梅梅，很高兴认识你，我", greeting.getText().toString());
        assertEquals(15, remark.length());

        greeting.getText().clear();
        AppRun.settle();
        // Save is not clickable while the greeting is empty. Typing text makes it clickable again.
        assertFalse(add.findViewById(R.id.tv_save).isClickable());
        type(greeting, "你好");
        assertTrue(add.findViewById(R.id.tv_save).isClickable());

        // With the target removed, the send fails in the backend, and the error is shown after
        // "发送失败：".
        Store.get().removeUser(other.getUid());
        add.findViewById(R.id.tv_save).performClick();
        AppRun.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发送失败："));
        assertFalse(add.isFinishing());
    }

    @Test
    public void answeringInNewFriendsMakesFriendsOrDropsTheRequestAndLeavingUpdatesTheBadge() {
        LoginInfo me = user("13800000001", "韩梅梅");
        String lei = user("13800000002", "李雷").getUid();
        String wu = user("13800000003", "王五").getUid();
        String zhao = user("13800000004", "赵七").getUid();
        String sun = user("13800000005", "孙八").getUid();
        // Requests are added oldest first, from 孙八 to 王五. The list shows them newest first: 王五,
        // 李雷, 赵七, 孙八.
        Store.get().addFriendApplication(sun, me.getUid(), "我是：孙八", "");
        Store.get().addFriendApplication(zhao, me.getUid(), "我是：赵七", "");
        Store.get().addFriendApplication(lei, me.getUid(), "我是：李雷", "");
        Store.get().addFriendApplication(wu, me.getUid(), "我是：王五", "");
        AppRun.signIn(me);
        ContactActivity contacts = run.openUntilStop(ContactActivity.class, new Intent()).get();
        TextView badge = contacts.findViewById(R.id.tv_tips);
        // The contact screen's badge shows the number of pending requests, four here.
        assertEquals("4", badge.getText().toString());

        contacts.findViewById(R.id.ll_new_friend).performClick();
        ActivityController<NewFriendsActivity> newFriends = run.openUntilStop(NewFriendsActivity.class, nextStarted(NewFriendsActivity.class));
        RecyclerView requests = newFriends.get().findViewById(R.id.recyclerView);
        assertEquals("王五", text(requests.getChildAt(0), R.id.tv_title));
        // Tapping a request row, not its buttons, opens the requester's page.
        requests.getChildAt(0).performClick();
        assertEquals(wu, nextStarted(OtherZoneActivity.class).getStringExtra("targetUid"));

        // 王五 is accepted and 李雷 refused before either reply arrives.
        requests.getChildAt(0).findViewById(R.id.iv_add).performClick();
        requests.getChildAt(1).findViewById(R.id.iv_del).performClick();
        AppRun.settle();
        // Accepting also sends the requester a first chat message from the signed-in user.
        assertTrue(Store.get().areFriends(wu, me.getUid()));
        List<Message> greeting = Store.get().c2cMessages(me.getUid(), wu);
        assertEquals("我已添加你为好友,现在可以开始聊天了", greeting.get(0).text);
        assertEquals(me.getUid(), greeting.get(0).sender);
        assertFalse(Store.get().areFriends(lei, me.getUid()));
        // Two answered rows are gone, leaving 赵七 and 孙八, with 赵七 now on top.
        assertEquals(2, requests.getAdapter().getItemCount());
        assertEquals("赵七", text(requests.getChildAt(0), R.id.tv_title));

        // Then 赵七 is refused and 孙八 accepted the same way.
        requests.getChildAt(0).findViewById(R.id.iv_del).performClick();
        requests.getChildAt(1).findViewById(R.id.iv_add).performClick();
        AppRun.settle();
        assertEquals(0, requests.getAdapter().getItemCount());
        assertTrue(Store.get().friendApplicationsTo(me.getUid()).isEmpty());
        assertTrue(Store.get().areFriends(sun, me.getUid()));
        assertEquals("我已添加你为好友,现在可以开始聊天了", Store.get().c2cMessages(me.getUid(), sun).get(0).text);

        // The badge still shows while the request list is open. It updates only when that screen
        // is closed.
        assertTrue(badge.isShown());
        newFriends.get().findViewById(R.id.iv_back).performClick();
        AppRun.settle();
        assertTrue(newFriends.get().isFinishing());
        // Going back from the request list hides the badge, since no requests are left.
        assertFalse(badge.isShown());
    }

    @Test
    public void answeringInFindUserMakesFriendsOrDropsTheRequestAndAWithdrawnRequestStays() {
        LoginInfo me = user("13800000001", "韩梅梅");
        String lei = user("13800000002", "李雷").getUid();
        String wu = user("13800000003", "王五").getUid();
        String liu = user("13800000004", "刘六").getUid();
        String zhao = user("13800000005", "赵七").getUid();
        String sun = user("13800000006", "孙八").getUid();
        // Five requests oldest first, so after the share header the rows are 王五, 李雷, 赵七, 孙八, 刘六.
        Store.get().addFriendApplication(liu, me.getUid(), "我是：刘六", "");
        Store.get().addFriendApplication(sun, me.getUid(), "我是：孙八", "");
        Store.get().addFriendApplication(zhao, me.getUid(), "我是：赵七", "");
        Store.get().addFriendApplication(lei, me.getUid(), "我是：李雷", "");
        Store.get().addFriendApplication(wu, me.getUid(), "我是：王五", "");
        AppRun.signIn(me);
        RecyclerView requests = run.openUntilStop(AddContactActivity.class, new Intent()).get().findViewById(R.id.recyclerView);
        // Row 0 is the share header.
        assertEquals("王五", text(requests.getChildAt(1), R.id.tv_title));
        requests.getChildAt(1).performClick();
        assertEquals(wu, nextStarted(OtherZoneActivity.class).getStringExtra("targetUid"));

        // 王五 is accepted and 李雷 refused before either reply arrives.
        requests.getChildAt(1).findViewById(R.id.iv_add).performClick();
        requests.getChildAt(2).findViewById(R.id.iv_del).performClick();
        AppRun.settle();
        assertTrue(Store.get().areFriends(wu, me.getUid()));
        assertEquals("我已添加你为好友,现在可以开始聊天了", Store.get().c2cMessages(me.getUid(), wu).get(0).text);
        assertFalse(Store.get().areFriends(lei, me.getUid()));
        // The header plus 赵七, 孙八 and 刘六 remain, so 赵七 is row 1.
        assertEquals("赵七", text(requests.getChildAt(1), R.id.tv_title));

        // Then 赵七 is refused and 孙八 accepted the same way.
        requests.getChildAt(1).findViewById(R.id.iv_del).performClick();
        requests.getChildAt(2).findViewById(R.id.iv_add).performClick();
        AppRun.settle();
        assertTrue(Store.get().areFriends(sun, me.getUid()));
        assertEquals("我已添加你为好友,现在可以开始聊天了", Store.get().c2cMessages(me.getUid(), sun).get(0).text);

        // 刘六 withdraws the request before it is accepted.
        Store.get().removeFriendApplication(liu, me.getUid());
        // Accepting a request that no longer exists does not make friends, and the row stays.
        requests.getChildAt(1).findViewById(R.id.iv_add).performClick();
        AppRun.settle();
        assertEquals("刘六", text(requests.getChildAt(1), R.id.tv_title));
        assertFalse(Store.get().areFriends(liu, me.getUid()));
        assertTrue(Store.get().friendApplicationsTo(me.getUid()).isEmpty());
        // The header and 刘六's row remain, even though no request is stored any more.
        assertEquals(2, requests.getAdapter().getItemCount());
    }

    @Test
    public void deletingAFriendFromTheirSettingsEndsItOnBothSides() {
        LoginInfo me = user("13800000001", "韩梅梅");
        String other = user("13800000002", "李雷").getUid();
        Store.get().makeFriends(me.getUid(), other);
        AppRun.signIn(me);
        ActivityController<OtherZoneActivity> page = run.openUntilStop(OtherZoneActivity.class, profileOf(other));
        openProfile(page);
        // For a friend the page offers chat and the friend menu; the menu opens the friend
        // settings for that uid.
        assertTrue(page.get().findViewById(R.id.iv_chat).isShown());
        page.get().findViewById(R.id.iv_menu).performClick();
        Intent settings = nextStarted(FriendSettingActivity.class);
        assertEquals(other, settings.getStringExtra("uid"));

        FriendSettingActivity friendSettings = run.openUntilStop(FriendSettingActivity.class, settings).get();
        friendSettings.findViewById(R.id.tv_delete).performClick();
        // The delete is confirmed asynchronously, so the test waits until the settings screen
        // finishes.
        settleUntil(friendSettings::isFinishing);
        assertEquals("已删除好友", ShadowToast.getTextOfLatestToast());
        assertTrue(friendSettings.isFinishing());
        assertFalse(Store.get().areFriends(me.getUid(), other));
        // Both directions are checked, since the friendship is stored per pair and must end for
        // each user.
        assertFalse(Store.get().areFriends(other, me.getUid()));
        // The page reads friendship again when resumed. Pausing and resuming it brings back
        // add-friend and hides the menu.
        page.pause().resume();
        AppRun.settle();
        assertTrue(page.get().findViewById(R.id.iv_add_friend).isShown());
        assertFalse(page.get().findViewById(R.id.iv_menu).isShown());

        // A second delete finds no friendship: the backend's message shows and the screen stays.
        FriendSettingActivity again = run.openUntilStop(FriendSettingActivity.class, settings).get();
        // The toast count is taken first because "已删除好友" is still the latest toast, so the wait
        // has to be for a new one.
        int toasts = ShadowToast.shownToastCount();
        again.findViewById(R.id.tv_delete).performClick();
        settleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("你们还不是好友", ShadowToast.getTextOfLatestToast());
        // On a failed delete the backend's message is shown and the settings screen stays open.
        assertFalse(again.isFinishing());
    }
}
