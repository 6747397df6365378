/*
 * Listens for NFC tags while this screen is in the foreground and tries to open an IsoDep
 * connection to each tag it receives. onCreate builds the PendingIntent, the tech-discovered
 * filter and the tech lists, and onResume passes them to enableForegroundDispatch. onPause turns
 * dispatch off again. A tag arrives through onNewIntent, or through onResume when this activity
 * was itself launched by a tech-discovered intent, and both routes end in processTag, which
 * connects, closes at once and shows a toast if that fails.
 */
package com.syronex.spacechat.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.syronex.spacechat.R;

public class NfcActivity extends Activity {

    private NfcAdapter nfcAdapter;
    PendingIntent pendingIntent;
    /**
     * Each inner array is one alternative, and a tag matches when its tech list holds every class
     * in some inner array, so IsoDep alone or NfcA alone is enough here.
     */
    private String[][] techLists;
    private IntentFilter[] intentFilters;

    private StringBuilder builder = new StringBuilder();

    /**
     * Reads the Tag that dispatch put under EXTRA_TAG, then only opens and closes an IsoDep
     * connection; no data is read from the card or kept. If the tag lacks IsoDep, IsoDep.get gives
     * null, and the NullPointerException from connect lands in the same catch, so the user sees
     * the same failure toast.
     */
    private void processTag(Intent intent) {
        Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        byte[] tagIdentifier = tagFromIntent.getId();
        String[] allTagTechnologies = tagFromIntent.getTechList();

        Log.v("aaa", " tagFromIntent.getId()=>" + tagFromIntent.getId());
        Log.v("aaa", " tagFromIntent.getTechList()=>" + tagFromIntent.getTechList());

        Log.v("aaa", "action=>" + intent.getAction());


        IsoDep nfcIsoDep;

        nfcIsoDep = IsoDep.get(tagFromIntent);

        Log.v("aaa", "IsoDep=>" + nfcIsoDep);

        try {
            nfcIsoDep.connect();
            nfcIsoDep.close();
        } catch (Exception e) {
            Log.v("aaa", "数据错了:" + e.getMessage());
            Toast.makeText(this, "卡片型号不匹配或读取失败,请重试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);

        Intent intent = new Intent(this, NfcActivity.class);
        // SINGLE_TOP makes a tag found while this activity is on top arrive in onNewIntent instead
        // of starting a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        IntentFilter intentFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);

        //创建要监听的intentfliter
        try {
            techLists = new String[][]{new String[]{android.nfc.tech.IsoDep.class.getName()},
                    new String[]{android.nfc.tech.NfcA.class.getName()}};
            intentFilter.addDataType("*/*");
            intentFilters = new IntentFilter[]{intentFilter,};
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // With no adapter the method returns early, but the filters are already built, and
        // onResume and onPause skip dispatch because they test nfcAdapter for null.
        if (nfcAdapter == null) {
            Toast.makeText(this, "设备不支持NFC！", Toast.LENGTH_LONG).show();
            return;
        }
        // A disabled adapter only earns a toast; onResume still registers dispatch.
        if (!nfcAdapter.isEnabled()) {
            Toast.makeText(this, "请在系统设置中先启用NFC功能！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        nfcAdapter = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        processTag(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Foreground dispatch may only stay active while the activity is resumed, so it is
            // switched off here to pair with onResume.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 打开前台调度系统
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, this.techLists);
        }

        // onNewIntent does not call setIntent, so getIntent() stays the launch intent and a
        // tech-discovered launch is processed again on every resume.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(getIntent().getAction())) {
            onNewIntent(getIntent());
        }
    }


}
