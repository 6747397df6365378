/*
 * Drives the beacon-claim flow through its real screens under Robolectric against the stub
 * backend. Each test starts a fresh AppRun, signs in one user and adds one beacon whose claim code
 * is 8848. The claim helper opens ClaimBeaconActivity for that beacon, types a code and taps
 * confirm. Tests then read the stored beacon and its group from Store and follow the started
 * intents through nextStarted and open. The third test reaches the NFC screen from the beacon tab
 * of the main screen.
 */
package com.syronex.spacechat.ui.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.ui.chat.UpdateBeaconInfoActivity;
import com.syronex.spacechat.ui.main.MainActivity;
import com.syronex.spacechat.ui.message.BeaconFragment;
import com.syronex.spacechat.ui.nfc.NFCActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;
import stub.store.Backend;
import stub.store.Store;

import static com.syronex.spacechat.AppRun.fragment;
import static com.syronex.spacechat.AppRun.nextStarted;
import static com.syronex.spacechat.AppRun.open;
import static com.syronex.spacechat.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClaimBeaconJobsTest {

    /**
     * Created fresh for every test; tearDown stops it so no server or store state carries over
     * between tests.
     */
    private AppRun run;
    private LoginInfo me;
    /**
     * Id returned by addBeacon; claim passes it as the "bid" extra, so every claim in a test
     * targets this one beacon.
     */
    private String bid;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        me = run.user("13800000001");
        AppRun.signIn(me);
        // The second argument is the claim code: typing "8848" succeeds and any other code is
        // refused.
        bid = run.server.addBeacon("街角信标", "8848");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void claimsWithTheCodeAndGoesOnToEditTheBeacon() {
        // A successful claim must record the signed-in user both as the beacon's claimant and as
        // the owner of the beacon's group.
        ClaimBeaconActivity claim = claim("8848");

        Backend.Beacon beacon = Store.get().backend.beacons.get(bid);
        assertEquals(me.getUid(), beacon.claimedBy);
        assertEquals(me.getUid(), Store.get().group(beacon.groupId).owner);
        assertTrue(claim.isFinishing());
        // nextStarted hands back started intents one at a time; the first after a good claim is
        // the success screen.
        Intent next = nextStarted();
        assertEquals(ClaimBeaconSuccessActivity.class.getName(), next.getComponent().getClassName());
        ClaimBeaconSuccessActivity success = open(ClaimBeaconSuccessActivity.class, next);
        ImageView gif = success.findViewById(R.id.iv_gif);
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        // A positive intrinsic width shows the GIF actually decoded rather than being an empty
        // drawable.
        assertTrue(gif.getDrawable().getIntrinsicWidth() > 0);

        tap(success.findViewById(R.id.ll_goto_update));
        Intent update = nextStarted();
        assertEquals(UpdateBeaconInfoActivity.class.getName(), update.getComponent().getClassName());
        UpdateBeaconInfoActivity edit = open(UpdateBeaconInfoActivity.class, update);
        // Settling lets the edit screen finish loading before its field is read; the field must
        // then hold the name given to addBeacon.
        AppRun.settle();
        assertEquals("街角信标", ((EditText) edit.findViewById(R.id.edit)).getText().toString());
    }

    @Test
    public void aWrongCodeOrAnOwnedBeaconIsRefusedAndStays() {
        // A wrong code shows a toast, keeps the screen open, starts nothing and leaves the beacon
        // unclaimed.
        ClaimBeaconActivity wrong = claim("0000");
        assertEquals("认领码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        assertNull(nextStarted());
        assertNull(Store.get().backend.beacons.get(bid).claimedBy);

        claim("8848");
        // Drains the success intent so it is not mistaken for something the refused claim starts.
        nextStarted();
        // Signing in a second user makes the repeated claim hit a beacon that is already claimed,
        // which must keep the first claimant.
        AppRun.signIn(run.user("13800000002"));
        ClaimBeaconActivity owned = claim("8848");
        assertEquals("信标已被认领", ShadowToast.getTextOfLatestToast());
        assertFalse(owned.isFinishing());
        assertEquals(me.getUid(), Store.get().backend.beacons.get(bid).claimedBy);
    }

    @Test
    public void nfcEntryOfTheBeaconTabShowsTheHint() {
        MainActivity main = AppRun.openMain();
        BeaconFragment beacons = fragment(main, BeaconFragment.class);
        Intent next;
        // Empties the queue of intents MainActivity started at launch, so the next nextStarted
        // belongs to the NFC click; the loop stops when nextStarted returns null.
        while ((next = nextStarted()) != null) {
            // what MainActivity started on its own
        }
        beacons.getView().findViewById(R.id.ll_nfc).performClick();
        next = nextStarted();
        assertEquals(NFCActivity.class.getName(), next.getComponent().getClassName());

        NFCActivity nfc = open(NFCActivity.class, next);
        assertTrue(((ImageView) nfc.findViewById(R.id.iv_gif)).getDrawable() instanceof GifDrawable);
        tap(nfc.findViewById(R.id.iv_back));
        assertTrue(nfc.isFinishing());
    }

    /**
     * Opens a new ClaimBeaconActivity on every call and returns it, so the caller checks the
     * finishing state of exactly that screen.
     */
    private ClaimBeaconActivity claim(String code) {
        ClaimBeaconActivity claim = open(ClaimBeaconActivity.class, new Intent().putExtra("bid", bid));
        ((EditText) claim.findViewById(R.id.edit_intro)).setText(code);
        tap(claim.findViewById(R.id.iv_sure));
        return claim;
    }
}
