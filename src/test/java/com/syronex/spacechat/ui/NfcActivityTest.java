/*
 * Drives NfcActivity under Robolectric, with a shadowed NFC adapter and tags built in the test,
 * and checks the toast it shows for each device state. Each test sets up the adapter before
 * building the activity, so the activity sees that adapter state when it starts. A tag-discovered
 * intent passed to the build acts as the intent the system would launch the screen with.
 */
package com.syronex.spacechat.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The NFC card screen as the system starts it for a tag. The device's NFC and its tags are the host's part:
 * Robolectric's NFC shadows and tags made here.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcActivityTest {

    /**
     * Both the shadow's hardware flag and the package manager's NFC feature are switched on so
     * that getDefaultAdapter returns an adapter; only then can its enabled state be set.
     */
    private static NfcAdapter adapter(boolean enabled) {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        shadowOf(adapter).setEnabled(enabled);
        return adapter;
    }

    private static Intent tagDiscovered(int... technologies) {
        // A mock tag with a fixed four-byte id and one technology per argument; the extras array
        // holds one null Bundle for each technology.
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, technologies, new Bundle[technologies.length], 0);
        // The tag rides under the system's EXTRA_TAG key on a TECH_DISCOVERED intent, as a real
        // launch would carry it.
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    @Test
    public void withoutNfcSaysTheDeviceHasNone() {
        // Only the hardware flag is cleared; no adapter or feature is set up, which is the state
        // that gives the "no NFC" toast.
        ShadowNfcAdapter.setNfcHardwareExists(false);

        Robolectric.buildActivity(NfcActivity.class).setup();

        assertEquals("设备不支持NFC！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNfcOffAsksToTurnItOn() {
        adapter(false);

        Robolectric.buildActivity(NfcActivity.class).setup();

        assertEquals("请在系统设置中先启用NFC功能！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whileShownCatchesIsoDepAndNfcATagsAndConnectsAnIsoDepOne() {
        NfcAdapter adapter = adapter(true);

        NfcActivity activity = Robolectric.buildActivity(NfcActivity.class, tagDiscovered(TagTechnology.ISO_DEP)).setup().get();

        // The adapter's enabled activity is this screen, so it registered foreground dispatch
        // while shown.
        assertEquals(activity, shadowOf(adapter).getEnabledActivity());
        // IsoDep and NfcA are separate tech lists, so a tag with either technology alone matches.
        assertArrayEquals(new String[][]{{IsoDep.class.getName()}, {NfcA.class.getName()}}, shadowOf(adapter).getTechLists());
        // No toast means connecting the IsoDep tag did not take the failure path.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTagItCannotConnectToSaysTheCardDoesNotMatch() {
        adapter(true);

        // An NfcA-only tag passes the filter but cannot be connected as IsoDep, which gives the
        // mismatch toast.
        Robolectric.buildActivity(NfcActivity.class, tagDiscovered(TagTechnology.NFC_A)).setup();

        assertEquals("卡片型号不匹配或读取失败,请重试", ShadowToast.getTextOfLatestToast());
    }
}
