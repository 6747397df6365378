/*
 * Exercises the group and beacon management screens: editing text, uploading images, paging the
 * member list, and changing admins. Each test signs in the same user on a fresh AppRun. Screens
 * are built with AppRun.open, clicks go through AppRun.tap, and results are checked on Store
 * objects. Image uploads go through pick, which feeds a file straight to PictureSelector's static
 * listener and then waits until the screen finishes.
 */
package com.syronex.spacechat.ui.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.request.ApiConstants;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import stub.store.Backend;
import stub.store.Group;
import stub.store.Store;

import static com.syronex.spacechat.AppRun.nextStarted;
import static com.syronex.spacechat.AppRun.open;
import static com.syronex.spacechat.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupManageJobsTest {

    /**
     * Holds the image files AppRun.picture writes for the upload tests; each test gets a new
     * folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;
    private LoginInfo me;
    /**
     * The shared singleton store, read before setUp runs.
     */
    private final Store store = Store.get();

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        me = run.user("13800000001");
        AppRun.signIn(me);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void editsGroupNameAndNoticeFromTheChatMenu() {
        // Me is the owner, so the info screen allows editing.
        Group group = store.createGroup(me.getUid(), "旧群名", "Public", "");
        UpdateGroupInfoActivity edit = openGroupInfo(group);
        assertEquals("旧群名", ((EditText) edit.findViewById(R.id.edit)).getText().toString());

        tap(edit.findViewById(R.id.ll_admin));
        Intent admins = nextStarted();
        assertEquals(AdminSettingActivity.class.getName(), admins.getComponent().getClassName());
        assertEquals(group.groupID, admins.getStringExtra("groupId"));

        ((EditText) edit.findViewById(R.id.edit)).setText("新群名");
        ((EditText) edit.findViewById(R.id.edit_notice)).setText("周五聚餐");
        tap(edit.findViewById(R.id.iv_sure));

        // The assertions read the same Group instance createGroup returned, so the save is
        // expected to update it in place.
        assertEquals("新群名", group.name);
        assertEquals("周五聚餐", group.notification);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void changesGroupFaceWithAPickedImage() throws Exception {
        Group group = store.createGroup(me.getUid(), "群", "Public", "");
        // Opened with a JSON extra directly instead of going through the chat menu.
        UpdateGroupInfoActivity edit = open(UpdateGroupInfoActivity.class, groupJsonIntent(group));

        pick(edit, R.id.ll_update_photo, AppRun.picture(folder, "face.png", 8));

        // The face URL must point under the stub server's files path; the actual URL is the
        // failure message.
        assertTrue(group.faceUrl, group.faceUrl.startsWith(run.server.baseUrl() + "files/"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void membersScreenListsEveryPageAndSetsAdminOrRemoves() {
        Group group = store.createGroup(me.getUid(), "大群", "Public", "");
        // Adds 55 members with phone numbers from 13900000010 to 13900000064, enough to span
        // several pages.
        for (int i = 0; i < 55; i++) {
            store.addMember(group.groupID, store.createUser("139000000" + (10 + i)).uid, Group.ROLE_MEMBER);
        }
        // Index 0 of the member keys is the owner, so 1 and 2 are the first two members added.
        String firstMember = new ArrayList<>(group.members.keySet()).get(1);
        String secondMember = new ArrayList<>(group.members.keySet()).get(2);
        UpdateGroupInfoActivity edit = open(UpdateGroupInfoActivity.class, groupJsonIntent(group));
        tap(edit.findViewById(R.id.ll_member));
        GroupMemberSettingActivity members = open(GroupMemberSettingActivity.class, nextStarted());
        AppRun.settle();
        // 55 rows out of 56 members: every page was loaded and the owner is not listed.
        assertEquals(55, members.adapter.getData().size());

        Dialog dialog = tapRow(members, 0);
        assertEquals("移出群聊", ((TextView) dialog.findViewById(R.id.tv_create_group)).getText().toString());
        // Making the first member admin drops them from this list, so the count falls to 54 and
        // row 0 becomes the second member.
        tap(dialog.findViewById(R.id.tv_add_friend));
        assertEquals(Group.ROLE_ADMIN, store.role(group.groupID, firstMember));
        assertEquals(54, members.adapter.getData().size());

        tap(tapRow(members, 0).findViewById(R.id.tv_create_group));
        assertFalse(store.isMember(group.groupID, secondMember));
        assertEquals(53, members.adapter.getData().size());
    }

    @Test
    public void anAdminWhoIsNotTheOwnerCannotSetAdminsAndTheRowStays() {
        // Another user owns the group and me is only an admin.
        Group group = store.createGroup(store.createUser("13900000009").uid, "群", "Public", "");
        store.addMember(group.groupID, me.getUid(), Group.ROLE_ADMIN);
        String member = store.createUser("13900000001").uid;
        store.addMember(group.groupID, member, Group.ROLE_MEMBER);
        GroupMemberSettingActivity members = open(GroupMemberSettingActivity.class, new Intent().putExtra("groupId", group.groupID));
        AppRun.settle();

        // The set-admin action does nothing here: the member keeps their role and their row.
        tap(tapRow(members, 0).findViewById(R.id.tv_add_friend));
        assertEquals(Group.ROLE_MEMBER, store.role(group.groupID, member));
        assertEquals(1, members.adapter.getData().size());
    }

    @Test
    public void editsBeaconTextAndOpensItsAdminsWithTheBid() {
        Backend.Beacon beacon = claimedBeacon();
        UpdateBeaconInfoActivity edit = open(UpdateBeaconInfoActivity.class, new Intent().putExtra("bid", beacon.bid));
        AppRun.settle();
        assertEquals("信标一", ((EditText) edit.findViewById(R.id.edit)).getText().toString());

        tap(edit.findViewById(R.id.ll_admin));
        Intent admins = nextStarted();
        assertEquals(AdminSettingActivity.class.getName(), admins.getComponent().getClassName());
        assertEquals(beacon.groupId, admins.getStringExtra("groupId"));
        // A beacon's admin screen receives the bid as well as the group id.
        assertEquals(beacon.bid, admins.getStringExtra("bid"));

        ((EditText) edit.findViewById(R.id.edit)).setText("咖啡馆");
        ((EditText) edit.findViewById(R.id.edit_intro)).setText("街角的店");
        ((EditText) edit.findViewById(R.id.edit_notice)).setText("周一休息");
        tap(edit.findViewById(R.id.iv_sure));

        Group group = store.group(beacon.groupId);
        assertEquals("咖啡馆", group.name);
        assertEquals("街角的店", group.introduction);
        assertEquals("周一休息", group.notification);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void uploadsBeaconLogoAndCover() throws Exception {
        Backend.Beacon beacon = claimedBeacon();
        UpdateBeaconInfoActivity logo = open(UpdateBeaconInfoActivity.class, new Intent().putExtra("bid", beacon.bid));
        AppRun.settle();
        // The logo entry updates the group's face URL; the screen closes after the upload, so a
        // new one is opened for the cover.
        pick(logo, R.id.ll_update_photo, AppRun.picture(folder, "logo.png", 8));
        assertTrue(logo.isFinishing());

        UpdateBeaconInfoActivity cover = open(UpdateBeaconInfoActivity.class, new Intent().putExtra("bid", beacon.bid));
        AppRun.settle();
        pick(cover, R.id.ll_update_cover, AppRun.picture(folder, "cover.png", 8));

        String files = run.server.baseUrl() + "files/";
        assertTrue(store.group(beacon.groupId).faceUrl.startsWith(files));
        // The cover lands on the beacon record, not on the group.
        assertTrue(beacon.coverImage.startsWith(files));
        assertTrue(cover.isFinishing());
    }

    @Test
    public void adminsScreenCancelsAdminOrRemovesFromBeacon() {
        Backend.Beacon beacon = claimedBeacon();
        String first = store.createUser("13900000001").uid;
        String second = store.createUser("13900000002").uid;
        // Two admins around a plain member; only the admins are listed, with first in row 0.
        store.addMember(beacon.groupId, first, Group.ROLE_ADMIN);
        store.addMember(beacon.groupId, store.createUser("13900000003").uid, Group.ROLE_MEMBER);
        store.addMember(beacon.groupId, second, Group.ROLE_ADMIN);
        AdminSettingActivity admins = open(AdminSettingActivity.class,
                new Intent().putExtra("groupId", beacon.groupId).putExtra("bid", beacon.bid));
        AppRun.settle();
        assertEquals(2, admins.adapter.getData().size());

        Dialog dialog = tapRow(admins, 0);
        assertEquals("取消管理员", ((TextView) dialog.findViewById(R.id.tv_add_friend)).getText().toString());
        assertEquals("移出信标", ((TextView) dialog.findViewById(R.id.tv_create_group)).getText().toString());
        // Cancelling admin returns first to member and removes the row, leaving second in row 0.
        tap(dialog.findViewById(R.id.tv_add_friend));
        assertEquals(Group.ROLE_MEMBER, store.role(beacon.groupId, first));
        assertEquals(1, admins.adapter.getData().size());

        tap(tapRow(admins, 0).findViewById(R.id.tv_create_group));
        assertFalse(store.isMember(beacon.groupId, second));
        assertEquals(0, admins.adapter.getData().size());
    }

    private Backend.Beacon claimedBeacon() {
        String bid = run.server.addBeacon("信标一", "code1");
        // blockingFirst waits for the claim to finish before the beacon record is read back.
        AppRun.api().claimBeacon(ApiConstants.stringMapToBody(ApiConstants.bidCodeParams(bid, "code1")))
                .blockingFirst();
        return store.backend.beacons.get(bid);
    }

    /** The chat of the group, its menu, 群资料. */
    private UpdateGroupInfoActivity openGroupInfo(Group group) {
        ChatInfo chatInfo = new ChatInfo();
        // The same ChatInfo fields a group chat is launched with, taken from the group.
        chatInfo.setType(2);
        chatInfo.setId(group.groupID);
        chatInfo.setChatName(group.name);
        ChatLayoutActivity chat = open(ChatLayoutActivity.class,
                new Intent().putExtra("chatInfo", chatInfo).putExtra("chatImage", new ArrayList<String>()));
        AppRun.settle();
        tap(chat.findViewById(R.id.iv_menu));
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The loop keeps the last matching index; if 群资料 is missing, the index stays -1.
        int index = -1;
        for (int i = 0; i < items.getCount(); i++) {
            if ("群资料".equals(items.getItemAtPosition(i))) index = i;
        }
        shadowOf(items).performItemClick(index);
        return open(UpdateGroupInfoActivity.class, nextStarted());
    }

    private Intent groupJsonIntent(Group group) {
        // A minimal JSON with the group id and name nested under timGroupDetailInfoResult.
        return new Intent().putExtra("json", "{\"timGroupDetailInfoResult\":{\"groupId\":\"" + group.groupID
                + "\",\"groupName\":\"" + group.name + "\"}}");
    }

    private Dialog tapRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView bind holders, so
        // the row at the position can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_setting));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The user opens PictureSelector's gallery from the screen's entry and picks the file; the gallery hands it to the
     * screen's listener.
     */
    private static void pick(Activity screen, int entry, File file) {
        // Opening the gallery and settling sets PictureSelector's static listener, which is then
        // called directly with the file.
        AppRun.openGallery(screen.findViewById(entry));
        AppRun.settle();
        PictureSelectionConfig.listener.onResult(AppRun.picked(file));
        // The upload starts on an Rx thread, which settle() may not yet see; each screen closes once it is saved.
        AppRun.settleUntil(screen::isFinishing);
    }
}
