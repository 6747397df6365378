/*
 * Checks what bob sees in the messages tab after alice, his friend, sends him one direct text and
 * one text in a group she creates and adds him to. setUp writes all of this into the Store before
 * bob signs in, so the list is built from conversations that already exist. bobsList signs bob in
 * and opens the main screen, row reads a row's first two text views as "name / last message", and
 * popMenu long-presses a row, collects the pop menu's item names and taps one of them. Each test
 * runs on a new AppRun, which tearDown stops.
 */
package com.syronex.spacechat.ui.message;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.ui.chat.ChatLayoutActivity;
import com.syronex.spacechat.ui.main.MainActivity;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.store.Conversation;
import stub.store.Group;
import stub.store.Store;

import static com.syronex.spacechat.AppRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conversation list of the messages tab: alice writes to bob one to one and in a group, then bob signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationJobsTest {

    /**
     * The face set on the group, which must come back as the chat screen's "chatImage" extra.
     */
    private static final String FACE = "http://127.0.0.1/face/weekend.png";

    private AppRun run;
    private LoginInfo alice;
    private LoginInfo bob;
    private Group group;

    @Before
    public void setUp() throws IOException {
        run = AppRun.start();
        alice = run.user("13800000001");
        bob = run.user("13800000002");
        Store store = Store.get();
        store.makeFriends(alice.getUid(), bob.getUid());
        store.sendC2CText(alice.getUid(), bob.getUid(), "你好");
        group = store.createGroup(alice.getUid(), "周末", "Public", "Group");
        store.addMember(group.groupID, bob.getUid(), Group.ROLE_MEMBER);
        // Holds the store's lock while changing a group field directly, as the other direct store
        // edits in these tests do.
        synchronized (store) {
            group.faceUrl = FACE;
        }
        // Sent after the one-to-one text, so the group conversation is the newer one and sorts
        // first in bob's list.
        store.sendGroupText(alice.getUid(), group.groupID, "周六爬山");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Bob signs in and opens the app; returns the list of the messages tab. */
    private RecyclerView bobsList() {
        AppRun.signIn(bob);
        MainActivity main = AppRun.openMain();
        return ((ConversationLayout) main.findViewById(R.id.conversation_layout)).getConversationList();
    }

    private static String row(RecyclerView list, int position) {
        ViewGroup row = (ViewGroup) list.getChildAt(position);
        // Expects the row's first child to be the name view and its second child the last-message
        // view.
        return ((TextView) row.getChildAt(0)).getText() + " / " + ((TextView) row.getChildAt(1)).getText();
    }

    /** Long-presses a row and taps the pop menu's item at index; returns the menu's names. */
    private static List<String> popMenu(RecyclerView list, int position, int index) {
        list.getChildAt(position).performLongClick();
        // The long press opens a popup window. Robolectric's shadow application returns the latest
        // one, and its list holds PopMenuAction items whose names are read below.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_menu_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            names.add(((PopMenuAction) menu.getItemAtPosition(i)).getActionName());
        }
        // Passes the index as both position and id, with no item view. Settling lets the store
        // change and the list redraw before the caller reads rows.
        menu.performItemClick(null, index, index);
        AppRun.settle();
        return names;
    }

    @Test
    public void afterSignInListsConversationsAndOpensTheTappedOne() {
        RecyclerView list = bobsList();

        assertEquals(2, list.getChildCount());
        assertEquals("周末 / 周六爬山", row(list, 0));
        // The one-to-one row is named with alice's nickname from the store, not her uid.
        assertEquals(Store.get().user(alice.getUid()).nickname + " / 你好", row(list, 1));

        list.getChildAt(0).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatLayoutActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo chatInfo = (ChatInfo) chat.getSerializableExtra("chatInfo");
        // Tapping the group row gives type 2 with the group id, and tapping the one-to-one row
        // gives type 1 with alice's uid.
        assertEquals(2, chatInfo.getType());
        assertEquals(group.groupID, chatInfo.getId());
        assertEquals("周末", chatInfo.getChatName());
        assertEquals(Collections.singletonList(FACE), chat.getSerializableExtra("chatImage"));

        list.getChildAt(1).performClick();
        chatInfo = (ChatInfo) nextStarted().getSerializableExtra("chatInfo");
        assertEquals(1, chatInfo.getType());
        assertEquals(alice.getUid(), chatInfo.getId());
    }

    @Test
    public void longPressPinsUnpinsAndDeletes() {
        RecyclerView list = bobsList();
        String c2c = Conversation.idOf(Conversation.C2C, alice.getUid());

        // Pinning the one-to-one row, which sits at index 1, lifts it to the top, and the store's
        // first conversation for bob is now pinned. An unpinned row's menu offers pin first, then
        // delete.
        assertEquals(List.of("置顶聊天", "删除聊天"), popMenu(list, 1, 0));
        assertTrue(row(list, 0).endsWith("你好"));
        assertTrue(Store.get().conversations(bob.getUid()).get(0).pinned);

        // On the pinned row the first item reads unpin. Tapping it restores time order, so the
        // group row is back on top.
        assertEquals(List.of("取消置顶", "删除聊天"), popMenu(list, 0, 0));
        assertEquals("周末 / 周六爬山", row(list, 0));

        // Item 1 deletes the group conversation, so the list and bob's stored conversations keep
        // only the one-to-one chat.
        popMenu(list, 0, 1);
        assertEquals(1, list.getChildCount());
        assertTrue(row(list, 0).endsWith("你好"));
        assertEquals(c2c, Store.get().conversations(bob.getUid()).get(0).conversationID);
    }
}
