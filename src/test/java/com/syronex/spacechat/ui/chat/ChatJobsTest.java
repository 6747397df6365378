/*
 * Runs the chat flows against the stub backend that AppRun starts for each test, with alice and
 * bob as friends in the shared Store. AppRun.signIn switches the active user between steps. After
 * every action, settle lets async work finish before views or the store are read. Messages and
 * menu items are read straight from views: rows reads the RecyclerView's children and menu reads
 * the latest dialog's list. Store calls set up or inject data directly, bypassing the UI, to act
 * as the other user.
 */
package com.syronex.spacechat.ui.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.ui.contact.ContactActivity;
import com.syronex.spacechat.ui.user.ClaimBeaconActivity;
import com.syronex.spacechat.ui.user.GroupZoneActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stub.store.Conversation;
import stub.store.Group;
import stub.store.Store;

import static com.syronex.spacechat.AppRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen, its group menu, starting a group chat and the group list, with alice and bob signing in in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Started in setUp and stopped in tearDown, so every test gets a fresh run.
     */
    private AppRun run;
    private LoginInfo alice;
    private LoginInfo bob;
    /**
     * The singleton returned by Store.get(); tests both seed it and assert on it.
     */
    private Store store;

    @Before
    public void setUp() throws IOException {
        run = AppRun.start();
        alice = run.user("13800000001");
        bob = run.user("13800000002");
        store = Store.get();
        // The friendship is needed for the C2C chats and for the group-creation friend list, which
        // expects exactly one friend.
        store.makeFriends(alice.getUid(), bob.getUid());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Builds the ChatInfo and empty chatImage list that ChatLayoutActivity reads from its launch
     * intent; type picks C2C or group.
     */
    private static ChatLayoutActivity openChat(int type, String id, String name) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(type);
        chatInfo.setId(id);
        chatInfo.setChatName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatLayoutActivity.class)
                .putExtra("chatInfo", chatInfo).putExtra("chatImage", new ArrayList<String>());
        return openChat(intent);
    }

    private static ChatLayoutActivity openChat(Intent intent) {
        ChatLayoutActivity chat = Robolectric.buildActivity(ChatLayoutActivity.class, intent).setup().get();
        // Settling after setup lets the chat's history load before any rows are read.
        AppRun.settle();
        return chat;
    }

    private static void send(ChatLayoutActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_message)).setText(text);
        // The click reads the box, sends, and is expected to clear it; settle waits for the send
        // to reach the store.
        chat.findViewById(R.id.tv_send).performClick();
        AppRun.settle();
    }

    /** The texts of the message rows shown, oldest first. */
    private static List<String> rows(ChatLayoutActivity chat) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        // Only child views are read, so a row counts only once it has been laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        return texts;
    }

    /** Opens the group menu and returns its items; the dialog stays open. */
    private static List<String> menu(ChatLayoutActivity chat) {
        chat.findViewById(R.id.iv_menu).performClick();
        // The group menu is an AlertDialog list, so its items come from the dialog's ListView.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i).toString());
        }
        return items;
    }

    private static void tap(ChatLayoutActivity chat, String item) {
        // The menu is reopened on every tap, so item names reflect the current state, such as the
        // mute item becoming 取消消息免打扰 once muted.
        int index = menu(chat).indexOf(item);
        // The item text is the assertion message, so a missing entry fails with its name.
        assertTrue(item, index >= 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        AppRun.settle();
    }

    /** A group alice owns with bob in it, as StartGroupChatActivity makes it. */
    private Group weekendGroup() {
        // Alice is created as owner, then bob is added, so bob is the second entry in the member
        // list.
        Group group = store.createGroup(alice.getUid(), "周末", "Public", "Group");
        store.addMember(group.groupID, bob.getUid(), Group.ROLE_MEMBER);
        return group;
    }

    @Test
    public void textReachesTheOtherUserInC2CAndGroupChats() {
        Group group = weekendGroup();
        // Alice signs in before any chat opens, so the sends below are hers.
        AppRun.signIn(alice);
        ChatLayoutActivity c2c = openChat(V2TIMConversation.V2TIM_C2C, bob.getUid(), "bob");
        send(c2c, "你好");
        assertEquals(List.of("你好"), rows(c2c));
        assertEquals("", ((EditText) c2c.findViewById(R.id.edit_message)).getText().toString());
        // The group menu button is hidden in a C2C chat.
        assertEquals(View.GONE, c2c.findViewById(R.id.iv_menu).getVisibility());
        send(openChat(V2TIMConversation.V2TIM_GROUP, group.groupID, "周末"), "周六爬山");

        AppRun.signIn(bob);
        // Bob's C2C conversation already holds the text as its last message before he opens the
        // chat.
        assertEquals("你好", store.conversation(bob.getUid(), Conversation.C2C, alice.getUid()).lastMessage.text);
        ChatLayoutActivity bobsC2c = openChat(V2TIMConversation.V2TIM_C2C, alice.getUid(), "alice");
        assertEquals(List.of("你好"), rows(bobsC2c));
        send(bobsC2c, "你好呀");
        assertEquals(List.of("你好", "你好呀"), rows(bobsC2c));
        ChatLayoutActivity bobsGroup = openChat(V2TIMConversation.V2TIM_GROUP, group.groupID, "周末");
        assertEquals(List.of("周六爬山"), rows(bobsGroup));
        View row = ((RecyclerView) bobsGroup.findViewById(R.id.recyclerView)).getChildAt(0);
        // Group rows show the sender's nickname as the store has it.
        assertEquals(store.user(alice.getUid()).nickname, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void textsArrivingWhileTheChatIsOpenShowAtOnceInTheirOwnChat() {
        Group group = weekendGroup();
        AppRun.signIn(alice);
        ChatLayoutActivity c2c = openChat(V2TIMConversation.V2TIM_C2C, bob.getUid(), "bob");
        ChatLayoutActivity groupChat = openChat(V2TIMConversation.V2TIM_GROUP, group.groupID, "周末");
        send(c2c, "在吗");

        // These arrive from bob through the store while both of alice's chats are open; one settle
        // should deliver all three.
        store.sendC2CText(bob.getUid(), alice.getUid(), "在");
        store.sendC2CText(bob.getUid(), alice.getUid(), "什么事");
        store.sendGroupText(bob.getUid(), group.groupID, "周六见");
        AppRun.settle();

        // Arriving texts are appended after alice's own text in order, and the group text lands
        // only in the group chat.
        assertEquals(List.of("在吗", "在", "什么事"), rows(c2c));
        assertEquals(List.of("周六见"), rows(groupChat));
    }

    @Test
    public void emptyBoxSendsNothing() {
        AppRun.signIn(alice);
        ChatLayoutActivity chat = openChat(V2TIMConversation.V2TIM_C2C, bob.getUid(), "bob");
        // Whitespace-only input must not reach the store or add a row.
        send(chat, "  ");
        assertTrue(store.c2cMessages(alice.getUid(), bob.getUid()).isEmpty());
        assertTrue(rows(chat).isEmpty());
    }

    @Test
    public void memberMutesOpensInfoAndSpaceAndQuits() {
        Group group = weekendGroup();
        // Alice posts before bob opens the chat, so the group already has a message when he joins
        // it.
        store.sendGroupText(alice.getUid(), group.groupID, "欢迎");
        AppRun.signIn(bob);
        ChatLayoutActivity chat = openChat(V2TIMConversation.V2TIM_GROUP, group.groupID, "周末");
        // A plain member's menu has only these four items, with no dismiss entry.
        assertEquals(List.of("消息免打扰", "群资料", "群空间", "退出群聊"), menu(chat));
        ShadowDialog.getLatestDialog().dismiss();

        tap(chat, "消息免打扰");
        // Index 1 is bob, since the owner was added first; muting sets his receiveOpt to 2, and
        // unmuting sets it back to 0.
        assertEquals(2, store.members(group.groupID).get(1).receiveOpt);
        tap(chat, "取消消息免打扰");
        assertEquals(0, store.members(group.groupID).get(1).receiveOpt);

        tap(chat, "群资料");
        Intent info = nextStarted();
        assertEquals(UpdateGroupInfoActivity.class.getName(), info.getComponent().getClassName());
        ActivityController<UpdateGroupInfoActivity> infoScreen = Robolectric.buildActivity(UpdateGroupInfoActivity.class, info).setup();
        assertEquals("周末", ((EditText) infoScreen.get().findViewById(R.id.edit)).getText().toString());
        // The info screen is taken down through pause, stop and destroy before the chat's menu is
        // used again.
        infoScreen.pause().stop().destroy();

        tap(chat, "群空间");
        Intent zone = nextStarted();
        assertEquals(GroupZoneActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(group.groupID, zone.getStringExtra("groupId"));

        // Quitting removes bob from the group, deletes his conversation with it, and closes the
        // chat.
        tap(chat, "退出群聊");
        assertFalse(store.isMember(group.groupID, bob.getUid()));
        assertNull(store.conversation(bob.getUid(), Conversation.GROUP, group.groupID));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void ownerDismissesTheGroupForEveryone() {
        Group group = weekendGroup();
        store.sendGroupText(bob.getUid(), group.groupID, "在吗");
        AppRun.signIn(alice);
        ChatLayoutActivity chat = openChat(V2TIMConversation.V2TIM_GROUP, group.groupID, "周末");

        // As owner, alice's menu offers 解散群聊; dismissing deletes the group and every member's
        // conversation with it.
        tap(chat, "解散群聊");

        assertNull(store.group(group.groupID));
        assertNull(store.conversation(bob.getUid(), Conversation.GROUP, group.groupID));
        assertTrue(store.conversations(alice.getUid()).isEmpty());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void beaconMenuClaimsWhileUnownedAndLeaves() {
        // addBeacon returns the bid, and the beacon's chat group is looked up through the
        // backend's beacon map.
        String bid = run.server.addBeacon("信标一", "1234");
        String groupId = store.backend.beacons.get(bid).groupId;
        store.addMember(groupId, alice.getUid(), Group.ROLE_MEMBER);
        store.addMember(groupId, bob.getUid(), Group.ROLE_MEMBER);
        store.sendGroupText(bob.getUid(), groupId, "欢迎");
        AppRun.signIn(alice);
        ChatLayoutActivity chat = openChat(V2TIMConversation.V2TIM_GROUP, groupId, "信标一");

        // While the beacon is unowned, a member's menu offers claiming, which opens the claim
        // screen with the bid.
        tap(chat, "认领信标");
        Intent claim = nextStarted();
        assertEquals(ClaimBeaconActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals(bid, claim.getStringExtra("bid"));

        AppRun.signIn(bob);
        // Bob claims through the API with the code given to addBeacon; blockingFirst waits for the
        // response before alice signs back in.
        AppRun.api().claimBeacon(ApiConstants.stringMapToBody(ApiConstants.bidCodeParams(bid, "1234"))).blockingFirst();
        AppRun.signIn(alice);
        // The chat is reopened with its old intent so the menu is built from the beacon's
        // now-claimed state.
        chat = openChat(chat.getIntent());
        // For a plain member of a claimed beacon, the menu shrinks to mute and leave.
        assertEquals(List.of("消息免打扰", "退出信标"), menu(chat));
        ShadowDialog.getLatestDialog().dismiss();

        tap(chat, "退出信标");
        assertFalse(store.isMember(groupId, alice.getUid()));
        assertNull(store.conversation(alice.getUid(), Conversation.GROUP, groupId));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void startGroupChatCreatesTheGroupWithPickedFriendsAndOpensIt() {
        AppRun.signIn(alice);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartGroupChatActivity.class).putExtra("type", 1);
        StartGroupChatActivity screen = Robolectric.buildActivity(StartGroupChatActivity.class, intent).setup().get();
        AppRun.settle();
        RecyclerView friends = screen.findViewById(R.id.recyclerView);
        // Bob is the only friend, so the picker shows one row, and clicking it selects him.
        assertEquals(1, friends.getChildCount());
        friends.getChildAt(0).performClick();

        screen.findViewById(R.id.tv_sure).performClick();
        // Confirming without a name only shows a toast and creates nothing.
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit_name)).setText("周末");

        screen.findViewById(R.id.ll_join_type).performClick();
        // The join type is picked through an activity started for result; the test builds that
        // screen itself and hands its result back with receiveResult.
        Intent select = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectionsActivity selections = Robolectric.buildActivity(SelectionsActivity.class, select).setup().get();
        AppRun.settle();
        ((RecyclerView) selections.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        assertTrue(selections.isFinishing());
        shadowOf(screen).receiveResult(select, shadowOf(selections).getResultCode(), shadowOf(selections).getResultIntent());
        assertEquals("自由加入", ((TextView) screen.findViewById(R.id.tv_join_type)).getText().toString());

        screen.findViewById(R.id.tv_sure).performClick();
        AppRun.settle();

        Group group = store.groupsOf(alice.getUid()).get(0);
        assertEquals("周末", group.name);
        assertEquals("Public", group.groupType);
        assertEquals(2, group.addOpt);
        // Members are the creator first, then the picked friend.
        assertEquals(List.of(alice.getUid(), bob.getUid()), new ArrayList<>(group.members.keySet()));
        // The screen opens the new group's chat with a group-type ChatInfo and then finishes.
        ChatInfo chatInfo = (ChatInfo) nextStarted().getSerializableExtra("chatInfo");
        assertEquals(group.groupID, chatInfo.getId());
        assertEquals(V2TIMConversation.V2TIM_GROUP, chatInfo.getType());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void groupListLeavesOutBeaconGroupsAndOpensTheChat() {
        Group group = weekendGroup();
        // Bob is in a beacon's group as well as the weekend group, but the group list must show
        // only the weekend group.
        String bid = run.server.addBeacon("信标一", "1234");
        store.addMember(store.backend.beacons.get(bid).groupId, bob.getUid(), Group.ROLE_MEMBER);
        AppRun.signIn(bob);
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        AppRun.settle();
        contact.findViewById(R.id.ll_group).performClick();
        // The group list is built from the intent the contacts screen started.
        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class, nextStarted()).setup().get();
        AppRun.settle();

        RecyclerView list = groups.findViewById(R.id.recyclerView);
        assertEquals(1, list.getChildCount());
        assertEquals("周末", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).performClick();
        ChatInfo chatInfo = (ChatInfo) nextStarted().getSerializableExtra("chatInfo");
        assertEquals(group.groupID, chatInfo.getId());
        assertEquals("周末", chatInfo.getChatName());
    }
}
