/*
 * Covers the moments timelines: the friends and beacon tabs of the circle screen, the per-user
 * timelines on the zone screens, and the like, comment, delete, report and hide actions on a row.
 * setUp makes alice and bob friends, adds a beacon whose group alice is put into, and signs alice
 * in. The post helpers write posts straight into the backend under the store's lock, so a test can
 * seed them before any screen opens. row scrolls to a row before reading its view, rows reads the
 * adapter's data, and scrollToEnd loads later pages. openedComment and send drive the comment
 * screen that a row opens.
 */
package com.syronex.spacechat.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.model.TimeLine;
import com.syronex.spacechat.ui.activity.CommentActivity;
import com.syronex.spacechat.ui.adapter.TimeLineAdapter;
import com.syronex.spacechat.ui.main.MainActivity;
import com.syronex.spacechat.ui.user.MyZoneActivity;
import com.syronex.spacechat.ui.user.OtherZoneActivity;
import com.syronex.spacechat.ui.user.UserTimeLineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import stub.store.Backend;
import stub.store.Store;

import static com.syronex.spacechat.AppRun.fragment;
import static com.syronex.spacechat.AppRun.list;
import static com.syronex.spacechat.AppRun.nextStarted;
import static com.syronex.spacechat.AppRun.openCircle;
import static com.syronex.spacechat.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimeLineJobsTest {

    private AppRun run;
    private LoginInfo alice;
    private LoginInfo bob;
    private String bid;

    @Before
    public void setUp() throws IOException {
        run = AppRun.start();
        alice = run.user("13800000001");
        bob = run.user("13800000002");
        Store.get().makeFriends(alice.getUid(), bob.getUid());
        bid = run.server.addBeacon("咖啡馆", "1234");
        synchronized (Store.get()) {
            // Puts alice into the beacon's IM group directly, with the role value 200 as given, so
            // the beacon tab has a beacon of hers to show posts from.
            Store.get().addMember(Store.get().backend.beacons.get(bid).groupId, alice.getUid(), 200);
        }
        AppRun.signIn(alice);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** A post as its author published it, with the given likers. */
    private Backend.Post post(LoginInfo author, String beacon, String text, List<String> imageUrls, LoginInfo... likers) {
        synchronized (Store.get()) {
            Backend data = Store.get().backend;
            // Ids come from the backend's counters and each call bumps them. The tests below
            // assume the first post gets id 1; for example, with 11 posts and then 11 more,
            // post(1) is the first of the first batch and post(12) the first of the second.
            Backend.Post post = new Backend.Post(data.nextPost++, author.getUid(), beacon, text, imageUrls, System.currentTimeMillis());
            // Each liker gets its own Like with the next like id, so the likes list follows the
            // order of the likers.
            for (LoginInfo liker : likers) post.likes.add(new Backend.Like(data.nextLike++, liker.getUid()));
            data.posts.add(post);
            return post;
        }
    }

    private Backend.Post post(LoginInfo author, String beacon, String text, LoginInfo... likers) {
        // Passes an empty image list for a text-only post.
        return post(author, beacon, text, Arrays.asList(), likers);
    }

    /** Scrolls the list to that row, as a person does, and gives its view. */
    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // the list is scrolled and settled first.
        list.scrollToPosition(position);
        AppRun.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<TimeLine.ContentBean> rows(RecyclerView list) {
        return ((TimeLineAdapter) list.getAdapter()).getData();
    }

    private static void tap(View row, int id) {
        AppRun.tap(row.findViewById(id));
    }

    private static CommentActivity openedComment() {
        // Builds the comment screen from the intent the last tap started, so it receives the
        // extras that the row passed.
        return Robolectric.buildActivity(CommentActivity.class, nextStarted()).setup().get();
    }

    private static void send(CommentActivity comment, String text) {
        ((EditText) comment.findViewById(R.id.editText)).setText(text);
        comment.findViewById(R.id.tv_send).performClick();
        AppRun.settle();
        // The comment screen finishes itself once the send has gone through, so a failed send
        // stops the test here instead of at the row check.
        assertTrue(comment.isFinishing());
    }

    /** The option of the bottom menu now shown. */
    private static View menuItem(FragmentActivity activity, String tag, int id) {
        // Settles first, so the dialog fragment has been added and its view created before the
        // lookup by tag.
        AppRun.settle();
        return ((Fragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(id);
    }

    private static void scrollToEnd(RecyclerView list) {
        // Each round scrolls to the current last row, which can request one more page. Five rounds
        // cover more pages than any list here needs, which is at most two.
        for (int i = 0; i < 5; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppRun.settle();
        }
    }

    @Test
    public void circleTabsLoadEveryPageOfFriendsAndBeaconPosts() {
        // Eleven plain posts plus the newest one make 12, more than one page of 10. The newest has
        // two images, one like by bob and one remark by alice.
        for (int i = 0; i < 11; i++) post(bob, null, "动态" + i);
        Backend.Post newest = post(bob, null, "海边", Arrays.asList("http://127.0.0.1:9/a.png", "http://127.0.0.1:9/b.png"), bob);
        synchronized (Store.get()) {
            newest.remarks.add(new Backend.Remark(Store.get().backend.nextRemark++, alice.getUid(), "真好看", null));
        }
        post(bob, bid, "信标里的动态");
        MainActivity main = openCircle();

        RecyclerView friends = list(fragment(main, TimeLineToFriendFragment.class));
        View top = row(friends, 0);
        assertEquals("用户" + bob.getUid(), text(top, R.id.tv_name));
        assertEquals("海边", text(top, R.id.tv_content));
        assertFalse(text(top, R.id.tv_time).isEmpty());
        // The second image view shows because the post has two images, and the like row shows
        // because bob liked it.
        assertTrue(top.findViewById(R.id.iv_02).isShown());
        assertTrue(top.findViewById(R.id.likeView).isShown());
        // The nested list holds the post's remarks: exactly alice's one.
        assertEquals(1, ((RecyclerView) top.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        scrollToEnd(friends);
        // All 12 rows after the second page loads; the beacon post is not among them, and the last
        // row is the oldest post, 动态0.
        assertEquals(12, rows(friends).size());
        assertEquals("动态0", rows(friends).get(11).getContent());

        RecyclerView beacons = list(fragment(main, TimeLineToBeaconFragment.class));
        View beaconRow = row(beacons, 0);
        assertEquals("信标里的动态", text(beaconRow, R.id.tv_content));
        // The beacon tab's row names the beacon the post was made in.
        assertEquals("咖啡馆", text(beaconRow, R.id.tv_beacon));
    }

    @Test
    public void userTimelinesLoadThatUsersPostsToTheEnd() {
        // Only bob's 11 non-beacon posts belong on his timeline; the beacon post and alice's post
        // must not be counted.
        for (int i = 0; i < 11; i++) post(bob, null, "鲍勃" + i);
        post(bob, bid, "信标里的不算");
        post(alice, null, "爱丽丝的");

        ActivityController<OtherZoneActivity> other = Robolectric.buildActivity(OtherZoneActivity.class,
                new Intent().putExtra("targetUid", bob.getUid())).setup();
        AppRun.settle();
        RecyclerView bobs = list(fragment(other.get(), UserTimeLineFragment.class));
        scrollToEnd(bobs);
        assertEquals(11, rows(bobs).size());
        assertEquals("鲍勃10", text(row(bobs, 0), R.id.tv_content));
        assertEquals("鲍勃0", rows(bobs).get(10).getContent());
        // Re-created by the system, as after a rotation, it still shows Bob's posts.
        other.recreate();
        AppRun.settle();
        assertEquals("鲍勃10", rows(list(fragment(other.get(), UserTimeLineFragment.class))).get(0).getContent());

        // Without a targetUid extra, the zone screen shows the signed-in user's posts, which is
        // alice's single one.
        MyZoneActivity mine = Robolectric.buildActivity(MyZoneActivity.class).setup().get();
        AppRun.settle();
        RecyclerView own = list(fragment(mine, UserTimeLineFragment.class));
        assertEquals("爱丽丝的", text(row(own, 0), R.id.tv_content));
        assertEquals(1, rows(own).size());
    }

    @Test
    public void heartLikesOrUnlikes() {
        // notLiked is newer, so it is row 0 and liked is row 1. Alice's tap on each adds or
        // removes her like both in the backend and in the row's data.
        Backend.Post liked = post(bob, null, "已赞过", alice);
        Backend.Post notLiked = post(bob, null, "还没赞");
        RecyclerView friends = list(fragment(openCircle(), TimeLineToFriendFragment.class));

        tap(row(friends, 0), R.id.iv_like);
        assertEquals(alice.getUid(), notLiked.likes.get(0).uid);
        assertEquals(alice.getUid(), rows(friends).get(0).getThumbsupUsers().get(0).getUid());

        tap(row(friends, 1), R.id.iv_like);
        assertTrue(liked.likes.isEmpty());
        assertTrue(rows(friends).get(1).getThumbsupUsers().isEmpty());
    }

    @Test
    public void unlikeRightAfterALikeTakesItBack() {
        Backend.Post bobs = post(bob, null, "鲍勃的");
        Backend.Post inBeacon = post(bob, bid, "信标里的");
        MainActivity main = openCircle();

        for (Fragment timeline : Arrays.asList(fragment(main, TimeLineToFriendFragment.class),
                fragment(main, TimeLineToBeaconFragment.class))) {
            RecyclerView list = list(timeline);
            // Two taps on the same row without a reload in between must end with no like, in both
            // tabs.
            tap(row(list, 0), R.id.iv_like);
            tap(row(list, 0), R.id.iv_like);
            assertTrue(rows(list).get(0).getThumbsupUsers().isEmpty());
        }
        assertTrue(bobs.likes.isEmpty());
        assertTrue(inBeacon.likes.isEmpty());
    }

    @Test
    public void likeIsSentWhenAnotherLikerMerelyContainsTheUserId() {
        synchronized (Store.get()) {
            // Bob's nickname now holds alice's uid, and bob has already liked both posts. Her own
            // tap must still be sent as a like, not read as her taking one back.
            Store.get().user(bob.getUid()).nickname = "粉丝" + alice.getUid();
        }
        Backend.Post friendPost = post(bob, null, "朋友的", bob);
        Backend.Post beaconPost = post(bob, bid, "信标的", bob);
        MainActivity main = openCircle();

        tap(row(list(fragment(main, TimeLineToFriendFragment.class)), 0), R.id.iv_like);
        tap(row(list(fragment(main, TimeLineToBeaconFragment.class)), 0), R.id.iv_like);

        assertEquals(alice.getUid(), friendPost.likes.get(0).uid);
        assertEquals(alice.getUid(), beaconPost.likes.get(0).uid);
    }

    @Test
    public void commentAndReplyShowInTheirRow() {
        // Published first, so this is post id 1 and the oldest row. The newest, "最新的", gets id 12
        // and one remark by bob.
        Backend.Post oldest = post(bob, null, "最早的");
        for (int i = 0; i < 10; i++) post(bob, null, "鲍勃" + i);
        synchronized (Store.get()) {
            post(bob, null, "最新的").remarks.add(new Backend.Remark(Store.get().backend.nextRemark++, bob.getUid(), "欢迎", null));
        }
        OtherZoneActivity other = Robolectric.buildActivity(OtherZoneActivity.class,
                new Intent().putExtra("targetUid", bob.getUid())).setup().get();
        AppRun.settle();
        RecyclerView bobs = list(fragment(other, UserTimeLineFragment.class));

        RecyclerView remarks = row(bobs, 0).findViewById(R.id.recyclerView);
        // Tapping a remark opens the comment screen as a reply to it. The stored reply, now first
        // in post 12's remarks, carries bob as replyUid.
        remarks.findViewHolderForAdapterPosition(0).itemView.performClick();
        send(openedComment(), "谢谢");
        assertEquals(bob.getUid(), Store.get().backend.post(12).remarks.get(0).replyUid);
        assertEquals("谢谢", rows(bobs).get(0).getRemarkList().get(0).getContent());

        // The oldest post comes with the second page.
        scrollToEnd(bobs);
        // The oldest post is row 11, the last row of the 12.
        tap(row(bobs, 11), R.id.iv_comment);
        send(openedComment(), "沙发");
        assertEquals("沙发", oldest.remarks.get(0).content);
        assertEquals("沙发", rows(bobs).get(11).getRemarkList().get(0).getContent());
    }

    @Test
    public void commentOnALoadedMoreRowShowsInThatRow() {
        for (int i = 0; i < 11; i++) post(bob, null, "朋友" + i);
        for (int i = 0; i < 11; i++) post(bob, bid, "信标" + i);
        MainActivity main = openCircle();

        for (Fragment timeline : Arrays.asList(fragment(main, TimeLineToFriendFragment.class),
                fragment(main, TimeLineToBeaconFragment.class))) {
            RecyclerView list = list(timeline);
            scrollToEnd(list);
            // Eleven posts per tab, so row 10 is the oldest, which came with page two. In the
            // friends tab that is post 1; in the beacon tab it is post 12, the first beacon post.
            tap(row(list, 10), R.id.iv_comment);
            send(openedComment(), "第二页的评论");
            assertEquals("第二页的评论", rows(list).get(10).getRemarkList().get(0).getContent());
        }
        assertEquals("第二页的评论", Store.get().backend.post(1).remarks.get(0).content);
        assertEquals("第二页的评论", Store.get().backend.post(12).remarks.get(0).content);
    }

    @Test
    public void postMenuDeletesOwnAndReportsOrHidesOthers() {
        Backend.Post bobs = post(bob, null, "鲍勃的");
        Backend.Post own = post(alice, null, "我的");
        MainActivity main = openCircle();
        RecyclerView friends = list(fragment(main, TimeLineToFriendFragment.class));

        // Alice's own post is newer, so it is row 0. On her own post, the menu's tv_jubao reads 删除
        // and deletes it.
        tap(row(friends, 0), R.id.iv_menu);
        TextView delete = (TextView) menuItem(main, "BottomDialog", R.id.tv_jubao);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        AppRun.settle();
        assertFalse(Store.get().backend.posts.contains(own));
        assertEquals("鲍勃的", rows(friends).get(0).getContent());

        tap(row(friends, 0), R.id.iv_menu);
        // On bob's post the same menu item opens the complaint dialog, and its first reason files
        // a complaint naming the post's id with the reason's text.
        menuItem(main, "BottomDialog", R.id.tv_jubao).performClick();
        TextView reason = (TextView) menuItem(main, "complainDialog", R.id.tv_01);
        reason.performClick();
        AppRun.settle();
        Backend.Complaint complaint = Store.get().backend.complaints.get(0);
        assertEquals(bobs.id, complaint.mid);
        assertEquals(reason.getText().toString(), complaint.content);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        tap(row(friends, 0), R.id.iv_menu);
        // Hiding bob adds him to alice's ignored set, and the friends list then holds none of his
        // posts, which leaves it empty.
        menuItem(main, "BottomDialog", R.id.tv_no_look).performClick();
        AppRun.settle();
        assertTrue(Store.get().backend.ignoredBy(alice.getUid()).contains(bob.getUid()));
        assertTrue(rows(friends).isEmpty());
    }
}
