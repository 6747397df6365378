/*
 * Covers publishing a post with text, images and an optional beacon, and opening an image from the
 * timeline in the viewer. setUp signs in one user, alice. pick answers the gallery request with
 * files written to a temporary folder, which makes PostNewsActivity upload them to the server.
 * lastPost and served then read the stored post and the bytes behind its image URLs from
 * Store.backend, under Store's monitor. The viewer test writes files and a post into the backend
 * directly, then drives the timeline and the viewer with clicks, touch events and looper time.
 */
package com.syronex.spacechat.ui.detail;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.ui.main.MainActivity;
import com.syronex.spacechat.ui.message.TimeLineToFriendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.store.Backend;
import stub.store.Store;

import static com.syronex.spacechat.AppRun.fragment;
import static com.syronex.spacechat.AppRun.nextStarted;
import static com.syronex.spacechat.AppRun.openCircle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostAndViewerJobsTest {

    /**
     * Holds the image files that AppRun.picture writes, and is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppRun run;
    private LoginInfo alice;

    @Before
    public void setUp() throws IOException {
        run = AppRun.start();
        alice = run.user("13800000001");
        // Every test runs signed in as alice, so posts are published under her uid.
        AppRun.signIn(alice);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Taps 选择图片 and hands back what the person picked in PictureSelector's gallery. */
    private static void pick(PostNewsActivity post, File... files) {
        // Opening the gallery starts PictureSelector for a result; the test answers that request
        // itself instead of showing a gallery.
        AppRun.openGallery(post.findViewById(R.id.iv_choose));
        ShadowActivity.IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        // The request code is checked so that the result is delivered to the request the screen
        // actually made.
        assertEquals(188, picker.requestCode);
        // The files are wrapped as PictureSelector's result intent with RESULT_OK, as a completed
        // pick returns it. Settle lets the upload that follows the pick finish.
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(AppRun.picked(files)));
        AppRun.settle();
    }

    private static byte[] served(String url) {
        synchronized (Store.get()) {
            // Stored files are keyed by the URL's last path segment, e.g. ".../files/a.png" reads
            // the entry "a.png".
            return Store.get().backend.files.get(url.substring(url.lastIndexOf('/') + 1)).bytes;
        }
    }

    private static Backend.Post lastPost() {
        synchronized (Store.get()) {
            List<Backend.Post> posts = Store.get().backend.posts;
            // Posts are appended in order, so the last one is the newest. With no posts this
            // returns null, which the inactive-publish test relies on.
            return posts.isEmpty() ? null : posts.get(posts.size() - 1);
        }
    }

    @Test
    public void postWithTextAndPickedImagesShowsInTheTimeline() throws Exception {
        MainActivity main = openCircle();
        main.findViewById(R.id.iv_menu).performClick();
        // The menu click starts PostNewsActivity, and its intent is used to build the screen.
        PostNewsActivity post = Robolectric.buildActivity(PostNewsActivity.class, nextStarted()).setup().get();
        File sea = AppRun.picture(folder, "sea.png", 8);
        File hill = AppRun.picture(folder, "hill.png", 9);
        File sky = AppRun.picture(folder, "sky.png", 10);

        ((EditText) post.findViewById(R.id.editText)).setText("周末去海边");
        pick(post, sea, hill);
        // 删除 the first picked image, then pick another.
        RecyclerView images = post.findViewById(R.id.recyclerView);
        // Deleting position 0 drops sea. Picking sky afterwards leaves hill then sky, in that
        // order.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        pick(post, sky);
        post.findViewById(R.id.rl_publish).performClick();
        AppRun.settle();

        Backend.Post published = lastPost();
        assertEquals("周末去海边", published.content);
        // With no "bid" extra, the post carries no bid.
        assertNull(published.bid);
        assertEquals(2, published.imageUrls.size());
        // The bytes behind each URL match the picked files, which proves the uploads and their
        // order.
        assertArrayEquals(Files.readAllBytes(hill.toPath()), served(published.imageUrls.get(0)));
        assertArrayEquals(Files.readAllBytes(sky.toPath()), served(published.imageUrls.get(1)));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.isFinishing());

        TimeLineToFriendFragment friends = fragment(main, TimeLineToFriendFragment.class);
        // The timeline is refreshed by hand, since the new post is not pushed to it.
        friends.onRefresh();
        AppRun.settle();
        RecyclerView list = friends.getView().findViewById(R.id.recyclerView);
        TextView content = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content);
        assertEquals("周末去海边", content.getText().toString());
    }

    @Test
    public void secondPickPublishesEachImageOnce() throws Exception {
        PostNewsActivity post = Robolectric.buildActivity(PostNewsActivity.class).setup().get();
        File sea = AppRun.picture(folder, "sea.png", 8);
        File hill = AppRun.picture(folder, "hill.png", 9);

        pick(post, sea);
        // A second pick adds to the images already picked and does not repost them. That gives two
        // URLs and exactly two stored files.
        pick(post, hill);
        post.findViewById(R.id.rl_publish).performClick();
        AppRun.settle();

        Backend.Post published = lastPost();
        assertEquals(2, published.imageUrls.size());
        assertArrayEquals(Files.readAllBytes(sea.toPath()), served(published.imageUrls.get(0)));
        assertArrayEquals(Files.readAllBytes(hill.toPath()), served(published.imageUrls.get(1)));
        synchronized (Store.get()) {
            assertEquals(2, Store.get().backend.files.size());
        }
    }

    @Test
    public void postFromABeaconCarriesItsBid() throws Exception {
        String bid = run.server.addBeacon("咖啡馆", "1234");
        synchronized (Store.get()) {
            // alice joins the beacon's group before posting. The screen is then opened with the
            // beacon's bid as an extra.
            Store.get().addMember(Store.get().backend.beacons.get(bid).groupId, alice.getUid(), 200);
        }
        PostNewsActivity post = Robolectric.buildActivity(PostNewsActivity.class,
                new android.content.Intent().putExtra("bid", bid)).setup().get();
        ((EditText) post.findViewById(R.id.editText)).setText("今天人很多");
        post.findViewById(R.id.rl_publish).performClick();
        AppRun.settle();

        // The stored post carries the bid it was opened with.
        assertEquals(bid, lastPost().bid);
    }

    @Test
    public void nothingToPublishLeavesThePublishButtonInactive() {
        PostNewsActivity post = Robolectric.buildActivity(PostNewsActivity.class).setup().get();
        ImageView publish = post.findViewById(R.id.iv_publish);

        // Publishing with no text and no images stores nothing and keeps the screen open.
        post.findViewById(R.id.rl_publish).performClick();
        AppRun.settle();
        assertNull(lastPost());
        assertFalse(post.isFinishing());

        ((EditText) post.findViewById(R.id.editText)).setText("有字了");
        AppRun.settle();
        // The publish icon switches to the active drawable when there is text, and back when the
        // text is cleared.
        assertEquals(R.mipmap.ic_publish_icon, shadowOf(publish.getDrawable()).getCreatedFromResId());
        ((EditText) post.findViewById(R.id.editText)).setText("");
        AppRun.settle();
        assertEquals(R.mipmap.ic_publish_nomal_icon, shadowOf(publish.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPublishOrUploadThatCannotReachTheServerSaysSo() throws Exception {
        PostNewsActivity post = Robolectric.buildActivity(PostNewsActivity.class).setup().get();
        // The server is stopped after the screen opened, so both publish and upload fail on the
        // network.
        run.server.stop();
        int toasts = ShadowToast.shownToastCount();

        ((EditText) post.findViewById(R.id.editText)).setText("周末去海边");
        post.findViewById(R.id.rl_publish).performClick();
        AppRun.settle();
        // Comparing with the earlier count shows exactly one toast per failure: one for the
        // publish, then one for the upload.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());

        pick(post, AppRun.picture(folder, "sea.png", 8));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
    }

    @Test
    public void tappingAPostImageOpensTheViewerOnIt() throws Exception {
        LoginInfo bob = run.user("13800000002");
        Store.get().makeFriends(alice.getUid(), bob.getUid());
        List<String> urls = new ArrayList<>();
        synchronized (Store.get()) {
            Backend data = Store.get().backend;
            for (String name : Arrays.asList("a.png", "b.png", "c.png")) {
                byte[] png = Files.readAllBytes(AppRun.picture(folder, name, 40).toPath());
                data.files.put(name, new Backend.StoredFile("image/png", png));
                // URLs point at the running server's files path, so the viewer loads them over
                // HTTP.
                urls.add(run.server.baseUrl() + "files/" + name);
            }
            // A post by bob, alice's friend, with the three image URLs, added straight to the
            // backend's post list.
            data.posts.add(new Backend.Post(data.nextPost++, bob.getUid(), null, "三张照片", urls, System.currentTimeMillis()));
        }
        MainActivity main = openCircle();
        RecyclerView list = fragment(main, TimeLineToFriendFragment.class).getView().findViewById(R.id.recyclerView);

        // iv_02 is the second image. The viewer is opened with all three URLs and starts on the
        // second, which the indicator shows as "2/3".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_02).performClick();
        android.content.Intent opened = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), opened.getComponent().getClassName());
        assertArrayEquals(urls.toArray(), opened.getStringArrayExtra(ImagePagerActivity.EXTRA_IMAGE_URLS));
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, opened).setup().get();
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.indicators)).getText().toString());

        ImageView shown = null;
        for (Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            // The viewer keeps one fragment per image, each with its "url" argument. The one for
            // the second URL holds the view being tapped.
            if (urls.get(1).equals(page.getArguments().getString("url"))) shown = page.getView().findViewById(R.id.images);
        }
        // The image loads off the main thread, so this waits up to 100 rounds of 50 ms looper time
        // plus a real 20 ms sleep, stopping once a drawable is set.
        for (int i = 0; i < 100 && shown.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        long now = SystemClock.uptimeMillis();
        float x = shown.getWidth() / 2f;
        float y = shown.getHeight() / 2f;
        // A quick down and up 50 ms apart at the image's centre make a single tap. After a second
        // of looper time, that tap has closed the viewer.
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());
    }
}
