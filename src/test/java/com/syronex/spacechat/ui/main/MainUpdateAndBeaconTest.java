/*
 * Covers two things MainActivity does on creation: it checks the server's version and offers an
 * update, and it shows a beacon dialog for a beacon URL. An update downloads to
 * Downloads/appupdate.apk; the package is installed only when the archive's signature matches the
 * installed app's, and otherwise it is deleted with a toast. The update helper prepares the
 * package manager and storage, then drives the dialog through its download. The beacon tests reach
 * the dialog either through WelcomeActivity with an NFC tag or through a content extra. setUp
 * signs alice in before any MainActivity is built.
 */
package com.syronex.spacechat.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.ui.WelcomeActivity;
import com.syronex.spacechat.ui.chat.ChatLayoutActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.store.Backend;
import stub.store.Group;
import stub.store.Store;

import static com.syronex.spacechat.AppRun.nextStarted;
import static com.syronex.spacechat.AppRun.tap;
import static com.syronex.spacechat.ui.main.MainActivityTest.loaded;
import static com.syronex.spacechat.ui.main.MainActivityTest.picture;
import static com.syronex.spacechat.ui.main.MainActivityTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's app update and its beacon dialog (opened by a beacon tag). */
@RunWith(RobolectricTestRunner.class)
public class MainUpdateAndBeaconTest {

    /**
     * Two distinct signatures: the served archive always carries OURS, so an installed app signed
     * with OTHERS gives a mismatch.
     */
    private static final Signature OURS = new Signature(new byte[]{1, 2, 3});
    private static final Signature OTHERS = new Signature(new byte[]{4, 5, 6});

    private AppRun run;
    private LoginInfo alice;
    /**
     * This shadow sets archive info, installed signatures, the NFC feature and the WeChat package
     * across the tests.
     */
    private ShadowPackageManager packages;

    @Before
    public void setUp() throws IOException {
        run = AppRun.start();
        alice = run.user("13800000001");
        AppRun.signIn(alice);
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The text a view draws. */
    private static String drawn(View view) {
        StringBuilder text = new StringBuilder();
        // The canvas subclass records each drawText call instead of drawing, which reads text that
        // a custom view paints itself, such as the progress percentage.
        view.draw(new Canvas(Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String shown, float x, float y, Paint paint) {
                text.append(shown);
            }
        });
        return text.toString();
    }

    /**
     * The host's part: the package the backend serves declares this app and is signed with OURS (as the system's
     * package parser would read it), the installed app is signed with the given signature, and external storage
     * holds Downloads as on a device. Then a newer version comes, and 更新 downloads it.
     */
    private File update(Signature installed, byte[] apk) {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // External storage is rooted at Downloads' parent, so the app's storage paths and this
        // test's file point to the same place.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        File file = new File(downloads, "appupdate.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.syronex.spacechat";
        archive.signatures = new Signature[]{OURS};
        // The archive info is registered at the exact path the download writes to, so parsing the
        // downloaded file yields this package and OURS.
        packages.setPackageArchiveInfo(file.getPath(), archive);
        // The installed app's own signatures are replaced with the given one, which decides
        // whether the signatures match.
        packages.getInternalMutablePackageInfo("com.syronex.spacechat").signatures = new Signature[]{installed};
        run.server.setVersion("1.0.1", "修复问题", apk);

        // Creating MainActivity starts the version check, and settling lets the reply open the
        // update dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本V1.0.1", ((TextView) dialog.findViewById(R.id.tv_version_title)).getText().toString());
        dialog.findViewById(R.id.tv_update).performClick();
        // The dialog closes only after the download ends, and the drawn progress must read "100%".
        AppRun.settleUntil(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals("100%", drawn(dialog.findViewById(R.id.progressbar1)));
        return file;
    }

    @Test
    public void newerVersionDownloadsAndInstallsAPackageSignedLikeTheApp() throws IOException {
        byte[] apk = new byte[300000];
        // A fixed seed makes the 300000 bytes the same on every run, so the file comparison is
        // repeatable.
        new Random(8).nextBytes(apk);

        File file = update(OURS, apk);

        Intent install = installRequest();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The flag is tested through a mask because other flags may also be set on the intent.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // file_paths.xml names Downloads "download".
        assertEquals("content://com.syronex.spacechat.fileprovider/download/appupdate.apk", install.getData().toString());
        // The file on disk must hold exactly the bytes the server served.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void packageNotSignedLikeTheInstalledAppIsRefusedAndDeleted() {
        // The installed app is signed with OTHERS while the archive has OURS, so the check must
        // refuse it.
        File file = update(OTHERS, new byte[300000]);

        assertEquals("安装包无效", ShadowToast.getTextOfLatestToast());
        // The refused file is deleted, and no install intent is started.
        assertFalse(file.exists());
        assertNull(installRequest());
    }

    @Test
    public void aPackageServedWithNoLengthFailsTheDownloadAndGivesTheButtonsBack() {
        // An empty package body makes the download fail, which returns both buttons to the open
        // dialog instead of closing it.
        run.server.setVersion("1.0.1", "修复问题", new byte[0]);
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.tv_update).performClick();

        assertTrue(AppRun.settleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_update).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void versionNotNewerOpensNoDialog() {
        // 0.9.9 is older than the running app's version, so no dialog of any kind is shown.
        run.server.setVersion("0.9.9", "旧版本", new byte[10]);

        Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();

        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The install request among the activities started, or null. */
    private static Intent installRequest() {
        Intent next;
        // Starts are consumed until the first ACTION_VIEW; null means none was started.
        while ((next = nextStarted()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) return next;
        }
        return null;
    }

    /** A beacon with a cover, a logo and an introduction, registered before anyone has it. */
    private String beacon() {
        // The beacon is created before alice joins anything, so entering must add her to its
        // group.
        String bid = run.server.addBeacon("大厅信标", "1234");
        Backend.Beacon beacon = Store.get().backend.beacons.get(bid);
        beacon.coverImage = picture(run, "cover.png");
        Group group = Store.get().group(beacon.groupId);
        group.faceUrl = picture(run, "logo.png");
        group.introduction = "一楼大厅的信标";
        return bid;
    }

    @Test
    public void beaconTagOpensTheBeaconDialogAndEnterJoinsItsGroupChat() {
        String bid = beacon();
        String groupId = Store.get().backend.beacons.get(bid).groupId;
        // The host's part: the phone has NFC, switched on, and launches the app for the tag it touched.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        packages.setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // The NDEF record holds a beacon URL whose id parameter is the beacon created above.
        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                new Parcelable[]{new NdefMessage(NdefRecord.createUri("https://app.example/beacon?id=" + bid))});

        // WelcomeActivity handles the tag and starts MainActivity, which is built from that
        // forwarded intent to show the dialog.
        Robolectric.buildActivity(WelcomeActivity.class, tag).setup();
        Intent main = started(MainActivity.class.getName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        AppRun.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("大厅信标", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("一楼大厅的信标", ((TextView) dialog.findViewById(R.id.tv_info)).getText().toString());
        assertTrue(loaded(dialog.findViewById(R.id.iv_bg)));
        // Both the cover and the group logo must be downloaded pictures, not placeholders.
        assertTrue(loaded(dialog.findViewById(R.id.iv_user)));
        tap(dialog.findViewById(R.id.tv_into));

        // Entering adds alice to the beacon's group before the group chat opens.
        assertTrue(Store.get().isMember(groupId, alice.getUid()));
        assertFalse(dialog.isShowing());
        Intent chat = started(ChatLayoutActivity.class.getName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals(V2TIMConversation.V2TIM_GROUP, info.getType());
        assertEquals(groupId, info.getId());
        assertEquals("大厅信标", info.getChatName());
        // The chat image extra is a one-element list holding the group's face URL.
        assertEquals(Collections.singletonList(Store.get().group(groupId).faceUrl), chat.getSerializableExtra("chatImage"));
    }

    @Test
    public void beaconDialogSharesItsTextToWeChatAndClosesOnClose() throws IOException {
        // The host's part: WeChat is installed, signed with the certificate WeChat's SDK checks for (read from the SDK).
        try (InputStream sdk = WXAPIFactory.class.getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            // ISO_8859_1 maps each byte to one character, so the class bytes become a searchable
            // string without any decoding errors; the first long hex match becomes WeChat's
            // signature.
            Matcher certificate = Pattern.compile("308202[0-9a-f]{500,}").matcher(new String(sdk.readAllBytes(), StandardCharsets.ISO_8859_1));
            assertTrue(certificate.find());
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            wechat.signatures = new Signature[]{new Signature(certificate.group())};
            packages.installPackage(wechat);
        }
        // Here the beacon URL arrives as a content extra instead of through an NFC tag.
        Intent content = new Intent().putExtra("content", "https://app.example/beacon?id=" + beacon());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, content).setup().get();
        AppRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();

        tap(dialog.findViewById(R.id.rl_share));
        Intent toWeChat = started("com.tencent.mm.plugin.base.stub.WXEntryActivity");
        // The shared text includes alice's uid and a fixed download link.
        assertEquals("我在使用SpaceChat，快来加我为好友吧！我的SpacechatID：" + alice.getUid() + "。https://app.example/H5/spc/download/index.html",
                toWeChat.getStringExtra("_wxtextobject_text"));
        assertTrue(dialog.isShowing());

        tap(dialog.findViewById(R.id.iv_close));
        assertFalse(dialog.isShowing());
        // Closing the dialog also leaves MainActivity's intent null.
        assertNull(main.getIntent());
    }
}
