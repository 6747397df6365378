/*
 * Covers the beacon page with its moments, members and photo wall tabs, the photo wall on the user
 * zone screens, and the page for a plain IM group. setUp adds a beacon, lets the owner claim it
 * with its code and set a notice, then signs me in and joins it, so each test starts with two
 * members. post uploads images and publishes as whoever is signed in, and the tests switch users
 * with AppRun.signIn to build the data. openBeaconPage, showTab, tap and dialogView build the
 * screen and drive it, then settle, before the backend and the rows are checked.
 */
package com.syronex.spacechat.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.model.TimeLine;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.ui.activity.CommentActivity;
import com.syronex.spacechat.ui.chat.ChatLayoutActivity;
import com.syronex.spacechat.ui.chat.UpdateBeaconInfoActivity;
import com.syronex.spacechat.ui.detail.ImagePagerActivity;
import com.syronex.spacechat.ui.detail.PostNewsActivity;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stub.store.Backend;
import stub.store.Group;
import stub.store.Store;

import static com.syronex.spacechat.AppRun.api;
import static com.syronex.spacechat.AppRun.fragment;
import static com.syronex.spacechat.AppRun.list;
import static com.syronex.spacechat.AppRun.nextStarted;
import static com.syronex.spacechat.AppRun.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The beacon page and its tabs (moments, members, photo wall), the photo wall on the user pages,
 * and the group page, run against the backend and IM stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconZoneJobsTest {

    private AppRun run;
    private LoginInfo owner;
    private LoginInfo me;
    private String bid;
    private String groupId;

    /** A beacon "咖啡馆" claimed by its owner, which I have joined. */
    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        owner = run.user("13800000001");
        me = run.user("13800000002");
        bid = run.server.addBeacon("咖啡馆", "c1");
        groupId = Store.get().backend.beacons.get(bid).groupId;
        AppRun.signIn(owner);
        // The claim uses the same code the beacon was added with. updateBeacon then sets only the
        // notice, with null for the other two values.
        api().claimBeacon(ApiConstants.stringMapToBody(ApiConstants.bidCodeParams(bid, "c1"))).blockingFirst();
        api().updateBeacon(bid, null, null, "周末有活动").blockingFirst();
        AppRun.signIn(me);
        // Joining makes me the second member, after the owner.
        api().joinBeacon(bid).blockingFirst();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Publishes as the signed-in user, to the beacon or (bid null) to the user's own moments, with uploaded images. */
    private static void post(String bid, String text, int images) {
        List<String> urls = new ArrayList<>();
        if (images > 0) {
            List<MultipartBody.Part> parts = new ArrayList<>();
            for (int i = 0; i < images; i++) {
                // Each image is a three-byte part named p<i>.png. The upload returns the URLs,
                // which the publish call then attaches.
                parts.add(MultipartBody.Part.createFormData("images", "p" + i + ".png",
                        RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})));
            }
            urls = api().uploadFiles(parts).blockingFirst().getData();
        }
        // A null bid publishes to the user's own moments instead of the beacon.
        api().publish(ApiConstants.objectMapToBody(ApiConstants.publishParams(text, urls, bid))).blockingFirst();
    }

    private BeaconZoneActivity openBeaconPage() {
        BeaconZoneActivity page = Robolectric.buildActivity(BeaconZoneActivity.class,
                new Intent().putExtra("bid", bid).putExtra("groupID", groupId)).setup().get();
        AppRun.settle();
        return page;
    }

    private static void showTab(Activity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(index).select();
        AppRun.settle();
    }

    /** Scrolls the row into view and taps it (id 0) or its child view. */
    private static void tap(Fragment fragment, int position, int id) {
        RecyclerView list = list(fragment);
        list.scrollToPosition(position);
        AppRun.settle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Passing id 0 taps the whole row rather than a child view.
        AppRun.tap(id == 0 ? row : row.findViewById(id));
    }

    private static View dialogView(FragmentActivity activity, String tag, int id) {
        AppRun.settle();
        // The option views live in the DialogFragment's dialog, so they are looked up there, after
        // settling so the dialog exists.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void beaconPageShowsTheBeaconAndGivesEditingToItsOwnerAndAdminsOnly() {
        LoginInfo admin = run.user("13800000003");
        AppRun.signIn(admin);
        api().joinBeacon(bid).blockingFirst();
        // The admin joins and posts once, so the page reads three members and one item.
        post(bid, "今天人很多", 0);
        AppRun.signIn(owner);
        // The owner sets the admin role through the IM group manager, with no callback.
        V2TIMManager.getGroupManager().setGroupMemberRole(groupId, admin.getUid(), Group.ROLE_ADMIN, null);
        AppRun.settle();

        BeaconZoneActivity page = openBeaconPage();
        assertEquals("咖啡馆", text(page, R.id.tv_name));
        assertEquals("周末有活动", text(page, R.id.tv_gg));
        assertEquals("3 成员 1 条内容", text(page, R.id.tv_member_num));
        // The edit icon shows for the owner and for an admin, and opens the edit screen with the
        // beacon id; for me, a plain member, it is GONE.
        assertTrue(shown(page, R.id.iv_update));
        page.findViewById(R.id.iv_update).performClick();
        Intent update = nextStarted();
        assertEquals(UpdateBeaconInfoActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(bid, update.getStringExtra("bid"));

        AppRun.signIn(admin);
        assertTrue(shown(openBeaconPage(), R.id.iv_update));

        AppRun.signIn(me);
        page = openBeaconPage();
        assertEquals(View.GONE, page.findViewById(R.id.iv_update).getVisibility());
        page.findViewById(R.id.iv_publish).performClick();
        Intent publish = nextStarted();
        assertEquals(PostNewsActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(bid, publish.getStringExtra("bid"));
    }

    @Test
    public void adminCheckComparesIdsSoAMemberWhoseIdIsPartOfAnAdminsIdCannotEdit() throws Exception {
        // The store numbers users from 100001; the admin's id is mine with a digit after it.
        Field nextUid = Store.class.getDeclaredField("nextUid");
        nextUid.setAccessible(true);
        // Sets the store's private uid counter to my uid with 1 appended. With me as 100002, the
        // next user gets 1000021, so the admin's id contains mine.
        nextUid.setLong(Store.get(), Long.parseLong(me.getUid() + "1"));
        LoginInfo admin = run.user("13800000009");
        assertTrue(admin.getUid().contains(me.getUid()));
        AppRun.signIn(admin);
        api().joinBeacon(bid).blockingFirst();
        AppRun.signIn(owner);
        V2TIMManager.getGroupManager().setGroupMemberRole(groupId, admin.getUid(), Group.ROLE_ADMIN, null);
        AppRun.settle();

        AppRun.signIn(me);
        assertEquals(View.GONE, openBeaconPage().findViewById(R.id.iv_update).getVisibility());
    }

    @Test
    public void beaconMomentsLikeCommentDeleteIgnoreAndReport() {
        AppRun.signIn(owner);
        // Owner's posts land at backend.posts 0 through 9, with "最早的一条" at 0 and "第9条" at 9. The
        // post outside the beacon is at 10 and mine with two images at 11.
        post(bid, "最早的一条", 0);
        for (int i = 1; i < 10; i++) post(bid, "第" + i + "条", 0);
        post(null, "不在信标里", 0);
        AppRun.signIn(me);
        post(bid, "我的照片", 2);
        Backend backend = Store.get().backend;
        Backend.Post latestOfOwner = backend.posts.get(9);

        BeaconZoneActivity page = openBeaconPage();
        OtherBeaconTimeLineFragment moments = fragment(page, OtherBeaconTimeLineFragment.class);
        List<TimeLine.ContentBean> rows = rows(moments);
        // Eleven beacon posts, newest first: mine is row 0, "第9条" row 1 and "最早的一条" row 10 once
        // the second page loads.
        assertEquals(10, rows.size());
        assertEquals("我的照片", rows.get(0).getContent());
        // Scrolling to the end loads the 11th, the owner's first post.
        list(moments).scrollToPosition(list(moments).getAdapter().getItemCount() - 1);
        AppRun.settle();
        assertEquals(11, rows.size());

        // Like, then take the like back on the same screen.
        tap(moments, 1, R.id.iv_like);
        assertEquals(me.getUid(), latestOfOwner.likes.get(0).uid);
        assertEquals(me.getUid(), rows.get(1).getThumbsupUsers().get(0).getUid());
        tap(moments, 1, R.id.iv_like);
        assertEquals(0, latestOfOwner.likes.size());
        assertEquals(0, rows.get(1).getThumbsupUsers().size());

        // A comment on a row of the second page comes back to that row.
        tap(moments, 10, R.id.iv_comment);
        Intent comment = nextStarted();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        CommentActivity commentPage = Robolectric.buildActivity(CommentActivity.class, comment).setup().get();
        ((EditText) commentPage.findViewById(R.id.editText)).setText("沙发");
        commentPage.findViewById(R.id.tv_send).performClick();
        AppRun.settle();
        // Row 10 is the owner's first post, backend.posts.get(0), and the comment shows in both
        // the backend and that row.
        assertEquals("沙发", backend.posts.get(0).remarks.get(0).content);
        assertEquals("沙发", rows.get(10).getRemarkList().get(0).getContent());

        // Tapping a picture opens the viewer at it.
        tap(moments, 0, R.id.iv_02);
        Intent pictures = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
        assertArrayEquals(backend.posts.get(11).imageUrls.toArray(), pictures.getStringArrayExtra(ImagePagerActivity.EXTRA_IMAGE_URLS));
        // Tapping the second image view opens the viewer with all of the post's URLs, starting at
        // index 1.
        assertEquals(1, pictures.getIntExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, -1));

        // My own post's menu deletes it.
        tap(moments, 0, R.id.iv_menu);
        dialogView(page, "BottomDialog", R.id.tv_jubao).performClick();
        AppRun.settle();
        // My post is gone from the backend, leaving 11 of the 12, and from the rows, leaving 10 of
        // the 11. The owner's latest post moves to the top.
        assertEquals(11, backend.posts.size());
        assertEquals(10, rows.size());
        assertEquals("第9条", rows.get(0).getContent());

        // Another's post: report with a reason, then stop seeing its author.
        tap(moments, 0, R.id.iv_menu);
        dialogView(page, "BottomDialog", R.id.tv_jubao).performClick();
        TextView reason = (TextView) dialogView(page, "complainDialog", R.id.tv_02);
        reason.performClick();
        AppRun.settle();
        Backend.Complaint complaint = backend.complaints.get(0);
        assertEquals(latestOfOwner.id, complaint.mid);
        assertEquals(reason.getText().toString(), complaint.content);
        // The complaint records the post, the reason's text and the post's author as its target.
        assertEquals(owner.getUid(), complaint.targetUid);

        tap(moments, 0, R.id.iv_menu);
        dialogView(page, "BottomDialog", R.id.tv_no_look).performClick();
        AppRun.settle();
        // Every remaining row is the owner's, so ignoring the owner leaves the list empty.
        assertEquals(Collections.singleton(owner.getUid()), backend.ignoredBy(me.getUid()));
        assertEquals(0, rows(moments).size());
    }

    @Test
    public void membersTabListsEveryPageAndOpensAChatWithAFriendOrAnotherMembersPage() {
        // 50 more members than the owner and me: the IM hands them out 50 a page.
        for (int i = 0; i < 50; i++) {
            // Users created with a null phone go straight into the group as plain members.
            Store.get().addMember(groupId, Store.get().createUser(null).uid, Group.ROLE_MEMBER);
        }
        LoginInfo friend = owner;
        Store.get().makeFriends(friend.getUid(), me.getUid());
        // Members are listed in the order the store keeps them: owner, me, then the first added
        // user at index 2.
        String stranger = Store.get().members(groupId).get(2).uid;

        BeaconZoneActivity page = openBeaconPage();
        showTab(page, 1);
        MemberListFragment members = fragment(page, MemberListFragment.class);
        // 52 rows require both IM pages.
        assertEquals(52, rows(members).size());

        // Tapping a friend's row opens a one-to-one chat, type 1, while the stranger's row and the
        // friend's info icon open that user's zone.
        tap(members, 0, 0);
        Intent chat = nextStarted();
        assertEquals(ChatLayoutActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo chatInfo = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(friend.getUid(), chatInfo.getId());
        assertEquals(1, chatInfo.getType());

        tap(members, 2, 0);
        Intent profile = nextStarted();
        assertEquals(OtherZoneActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(stranger, profile.getStringExtra("targetUid"));

        tap(members, 0, R.id.iv_info);
        Intent info = nextStarted();
        assertEquals(OtherZoneActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(friend.getUid(), info.getStringExtra("targetUid"));

        // Re-created by the system, as after a rotation, the tab still lists the beacon's members.
        BeaconZoneActivity rebuilt = Robolectric.buildActivity(BeaconZoneActivity.class,
                new Intent().putExtra("bid", bid).putExtra("groupID", groupId)).setup().recreate().get();
        AppRun.settle();
        assertEquals(52, rows(fragment(rebuilt, MemberListFragment.class)).size());
    }

    @Test
    public void photoWallShowsTheBeaconsAlbumPageByPageAndTheOwnOrAGivenUsersAlbum() {
        // My posts land at backend.posts 0 to 3 and the owner's own post at 4. The beacon holds 4
        // + 4 + 2 images.
        post(bid, "四张", 4);
        post(bid, "又四张", 4);
        post(bid, "两张", 2);
        post(null, "我自己的", 1);
        AppRun.signIn(owner);
        post(null, "主人自己的", 3);
        AppRun.signIn(me);

        BeaconZoneActivity page = openBeaconPage();
        showTab(page, 2);
        MineImageDetailPagerFragment wall = fragment(page, MineImageDetailPagerFragment.class);
        list(wall).scrollToPosition(list(wall).getAdapter().getItemCount() - 1);
        AppRun.settle();
        // Nine a page, newest post first: the tenth came with the second page.
        List<String> images = new ArrayList<>(Store.get().backend.posts.get(2).imageUrls);
        images.addAll(Store.get().backend.posts.get(1).imageUrls);
        images.addAll(Store.get().backend.posts.get(0).imageUrls);
        // Newest first, the 2 and 4 images of posts 2 and 1 plus 3 of post 0 fill the first page
        // of nine, and post 0's last image came with page two.
        assertEquals(images, rows(wall));

        MyZoneActivity mine = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
        AppRun.settle();
        // My zone shows only my own post's single image, and the owner's zone only the three
        // images of the owner's own post.
        assertEquals(Store.get().backend.posts.get(3).imageUrls, rows(fragment(mine, MineImageDetailPagerFragment.class)));

        OtherZoneActivity others = Robolectric.buildActivity(OtherZoneActivity.class,
                new Intent().putExtra("targetUid", owner.getUid())).setup().get();
        AppRun.settle();
        assertEquals(Store.get().backend.posts.get(4).imageUrls, rows(fragment(others, MineImageDetailPagerFragment.class)));
    }

    @Test
    public void groupPageShowsAPlainGroupsFaceNameNoticeAndMembers() {
        AppRun.signIn(owner);
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupName("读书会");
        info.setNotification("每周三见");
        V2TIMCreateGroupMemberInfo member = new V2TIMCreateGroupMemberInfo();
        member.setUserID(me.getUid());
        // The array lets the anonymous callback hand out the new group's id; onError does nothing,
        // so a failure leaves it null.
        final String[] created = new String[1];
        V2TIMManager.getGroupManager().createGroup(info, Collections.singletonList(member),
                new com.tencent.imsdk.v2.V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String groupID) {
                        created[0] = groupID;
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        AppRun.signIn(me);

        GroupZoneActivity page = Robolectric.buildActivity(GroupZoneActivity.class,
                new Intent().putExtra("groupId", created[0])).setup().get();
        AppRun.settle();
        assertEquals("读书会", text(page, R.id.tv_name));
        assertEquals("每周三见", text(page, R.id.tv_gg));
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        assertEquals("成员", tabs.getTabAt(0).getText());
        assertEquals("照片墙", tabs.getTabAt(1).getText());
        List<com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo> members = rows(fragment(page, MemberListFragment.class));
        assertEquals(2, members.size());
        assertEquals(owner.getUid(), members.get(0).getUserID());
        assertEquals(me.getUid(), members.get(1).getUserID());
        // A plain group has only the members and photo wall tabs, lists the creator and me in that
        // order, and shows no photos.
        assertEquals(0, rows(fragment(page, MineImageDetailPagerFragment.class)).size());
    }
}

