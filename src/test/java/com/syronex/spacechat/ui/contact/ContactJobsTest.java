/*
 * Drives the contacts screens through their views and checks what they show and what they start.
 * Each test gets a fresh AppRun, creates users through run.user, edits their records and
 * friendships in Store, signs in, then opens ContactActivity or AddContactActivity. The helpers
 * read the friend list back as "letter:name" strings and report which row sits at the top. Rows
 * are reached by child index, with child 0 being the header, so a test's row numbers depend on
 * that layout. Started activities are read from nextStarted, in the order they were started.
 */
package com.syronex.spacechat.ui.contact;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.City;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.model.MessageEvent;
import com.syronex.spacechat.ui.chat.ChatLayoutActivity;
import com.syronex.spacechat.ui.user.OtherZoneActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.store.Store;

import static com.syronex.spacechat.AppRun.nextStarted;
import static com.syronex.spacechat.AppRun.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Contacts: the friend list (ContactActivity) and finding a user (AddContactActivity), run as the signed-in user
 * against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    private AppRun run;
    private LoginInfo me;

    @Before
    public void setUp() throws Exception {
        // Created before each test and stopped in tearDown, so users and friendships made in one
        // test never reach the next.
        run = AppRun.start();
        me = run.user("13800000001");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** A user with that nickname, made through the backend; a friend of mine when asked. */
    private String user(int number, String nickname, boolean friend) {
        // The number becomes the last two digits of the phone, e.g. 1 gives "13900000001" and 12
        // gives "13900000012", so numbers from 1 to 99 give distinct users.
        String uid = run.user(String.format("139000000%02d", number)).getUid();
        // The nickname is written under Store's own monitor, as every direct field access to Store
        // in these tests is.
        synchronized (Store.get()) {
            Store.get().user(uid).nickname = nickname;
        }
        if (friend) {
            // Only the friendship is recorded here; nothing is shown until the friend list is
            // opened after this call.
            Store.get().makeFriends(me.getUid(), uid);
        }
        return uid;
    }

    private ContactActivity openFriendList() {
        // Signing in has to come before the screen opens:
        // aBadgeUpdateAfterTheFriendListFailedLeavesTheScreenAsItIs shows the list never fills
        // when sign-in comes later.
        AppRun.signIn(me);
        return run.openUntilStop(ContactActivity.class, new Intent()).get();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Every adapter row is a City.DataBean.RegionsBean, and the cast fails for any other row
        // type.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            City.DataBean.RegionsBean bean = (City.DataBean.RegionsBean) row;
            // Rows flagged by getLetter carry their section letter, e.g. "A:阿毛". Other rows are
            // just the short name, e.g. "456". The tests use this to check where each section
            // starts.
            names.add((bean.getLetter() ? bean.getSortLetters() + ":" : "") + bean.getShortName());
        }
        return names;
    }

    /** The first row below the list's top edge (the header row has no tv_name). */
    private static String topRow(RecyclerView list) {
        // Child 0 is the first attached view, so after a scroll this is whichever row is now at
        // the top of the list.
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        return name == null ? "header" : name.getText().toString();
    }

    @Test
    public void friendListIsSortedByPinyinUnderLetterHeaders() {
        user(1, "张三", true);
        user(2, "阿毛", true);
        user(3, "123", true);
        user(4, "白云", true);
        user(5, "包子", true);
        // Not a friend, so only six of the seven users appear in the asserted list.
        user(6, "陌生人", false);
        user(7, "456", true);

        RecyclerView list = openFriendList().findViewById(R.id.mRecyclerView);

        List<String> shown = names(list);
        assertEquals("A:阿毛", shown.get(0));
        // Both B rows come before 张三. Only the first carries the "B:" letter; the order of 白云 and
        // 包子 between themselves is not pinned.
        assertTrue(shown.get(1) + shown.get(2), shown.get(1).startsWith("B:") && !shown.get(2).contains(":"));
        // Like the other letters, "#" keeps the friend list's order.
        assertEquals(List.of("Z:张三", "#:123", "456"), shown.subList(3, 6));
        assertEquals(6, shown.size());
        // Child 0 is the header, so child 1 is the first friend row and shows the letter of its
        // section.
        assertEquals("A", ((TextView) list.getChildAt(1).findViewById(R.id.tv_letter)).getText().toString());
    }

    @Test
    public void sideBarJumpPutsTheLettersFirstFriendAtTheTop() {
        String[] names = {"阿毛", "白云", "陈晨", "大卫", "方芳", "高山", "黄河", "金星", "李雷", "马丁", "王五", "张三"};
        for (int i = 0; i < names.length; i++) {
            user(i + 1, names[i], true);
        }
        ContactActivity contacts = openFriendList();
        RecyclerView list = contacts.findViewById(R.id.mRecyclerView);
        View sideBar = contacts.findViewById(R.id.sidebar);
        // Twelve friends are enough that 黄河 starts below the header until the bar is used.
        assertEquals("header", topRow(list));

        // "H" is the 8th of the bar's 27 letters.
        float y = sideBar.getPaddingTop() + (sideBar.getHeight() - sideBar.getPaddingTop() - sideBar.getPaddingBottom()) * 7.5f / 27;
        long now = SystemClock.uptimeMillis();
        // A full down/up pair at the bar's horizontal centre is sent, so the bar sees a complete
        // tap on that letter.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sideBar.getWidth() / 2f, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, sideBar.getWidth() / 2f, y, 0));
        // The scroll to the letter is posted, so the looper is run before the top row is read.
        AppRun.settle();

        assertEquals("黄河", topRow(list));
    }

    @Test
    public void aBadgeUpdateAfterTheFriendListFailedLeavesTheScreenAsItIs() {
        // The IM is not signed in yet, so the friend list and its header with the badge do not come.
        ContactActivity contacts = run.openUntilStop(ContactActivity.class, new Intent()).get();
        // Signing in after the screen opened does not retry the friend list, so the later badge
        // event finds no list to update.
        AppRun.signIn(me);
        MessageEvent updateTips = new MessageEvent();
        updateTips.setType("updateTips");
        EventBus.getDefault().post(updateTips);
        AppRun.settle();
        // The adapter is still null: the badge update neither built the list nor failed on its
        // absence.
        assertNull(((RecyclerView) contacts.findViewById(R.id.mRecyclerView)).getAdapter());
    }

    @Test
    public void typingFiltersByNameOrPinyin() {
        user(1, "李雷", true);
        user(2, "张三", true);
        user(3, "王立", true);
        ContactActivity contacts = openFriendList();
        RecyclerView list = contacts.findViewById(R.id.mRecyclerView);
        EditText query = contacts.findViewById(R.id.edit_query);

        // Filtering takes effect on each edit with no settle. "li" leaves only 李雷, and 王立 is not
        // matched by it.
        query.append("li");
        assertEquals(List.of("L:李雷"), names(list));
        query.getText().clear();
        // A Chinese character matches through the name itself, so "立" finds 王立.
        query.append("立");
        assertEquals(List.of("W:王立"), names(list));
        query.getText().clear();
        // An empty query brings back all three friends.
        assertEquals(3, names(list).size());
    }

    @Test
    public void friendRowOpensTheChatAndANonFriendsRowOrTheInfoIconOpensTheProfile() {
        String friend = user(1, "李雷", true);
        RecyclerView list = openFriendList().findViewById(R.id.mRecyclerView);

        // Child 1 is the only friend row, below the header. The chat is started only after the
        // looper runs.
        list.getChildAt(1).performClick();
        AppRun.settle();
        Intent chat = nextStarted();
        assertEquals(ChatLayoutActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(friend, info.getId());
        assertEquals("李雷", info.getChatName());

        // The info icon on the same row opens the profile directly, with no settle, while the row
        // itself opens the chat.
        list.getChildAt(1).findViewById(R.id.iv_info).performClick();
        Intent profile = nextStarted();
        assertEquals(OtherZoneActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friend, profile.getStringExtra("targetUid"));

        // The friendship ends while the list is open.
        Store.get().removeFriend(friend, me.getUid());
        // The same row now opens the profile, so whether a row is a friend is decided when it is
        // clicked, not when the list was built.
        list.getChildAt(1).performClick();
        AppRun.settle();
        profile = nextStarted();
        assertEquals(OtherZoneActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friend, profile.getStringExtra("targetUid"));
    }

    @Test
    public void findUserShowsAndCopiesMyIdAndListsTheUserOfAnId() {
        String other = user(1, "李雷", false);
        AppRun.signIn(me);
        AddContactActivity find = run.openUntilStop(AddContactActivity.class, new Intent()).get();
        TextView myId = find.findViewById(R.id.tv_chat_id);
        // The label shows the signed-in user's uid after a fixed prefix, and tapping it puts just
        // the uid on the clipboard.
        assertEquals("复制我的Spacechat号：" + me.getUid(), myId.getText().toString());
        myId.performClick();
        ClipboardManager clipboard = (ClipboardManager) find.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.getUid(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        EditText query = find.findViewById(R.id.edit_query);
        RecyclerView found = find.findViewById(R.id.searchRecyclerView);
        query.append(other);
        // The search runs on the keyboard's search action, not while typing, so settle is needed
        // before the result shows.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("李雷", ((TextView) found.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // A result row opens the profile of the uid that was found.
        found.getChildAt(0).performClick();
        Intent profile = nextStarted();
        assertEquals(OtherZoneActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(other, profile.getStringExtra("targetUid"));

        // Clearing the query clears the result.
        query.getText().clear();
        // Clearing the text empties the result at once, with no settle.
        assertEquals(0, found.getAdapter().getItemCount());
    }

    @Test
    public void anUnknownIdListsNothingAndAnEmptyQueryIsRefused() {
        AppRun.signIn(me);
        AddContactActivity find = run.openUntilStop(AddContactActivity.class, new Intent()).get();
        EditText query = find.findViewById(R.id.edit_query);
        RecyclerView found = find.findViewById(R.id.searchRecyclerView);

        // Searching with nothing typed shows the refusal message and sends no query.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        assertTrue(shows(find.getWindow().getDecorView(), "搜索内容不能为空"));

        query.append("999999");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        // An id with no user gives an empty list rather than a message.
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
