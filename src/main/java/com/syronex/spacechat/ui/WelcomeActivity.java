/*
 * Splash screen that picks up NDEF text from an NFC tag, if there is one, and then routes to login
 * or to the main screen. onCreate prepares the foreground-dispatch PendingIntent, filter and tech
 * lists and fetches the adapter. onResume enables dispatch, parses an NDEF-discovered launch
 * intent into nfcMessage through resolveIntent, and then calls initView. initView must run after
 * that parse, because it passes nfcMessage on to MainActivity. onNewIntent stores a newly
 * delivered intent and parses it as well.
 */
package com.syronex.spacechat.ui;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syronex.spacechat.R;
import com.syronex.spacechat.ui.login.LoginActivity;
import com.syronex.spacechat.ui.main.MainActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.NdefMessageParser;
import com.syronex.spacechat.util.NfcUtil;
import com.syronex.spacechat.util.ParsedNdefRecord;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WelcomeActivity extends AppCompatActivity {

    private NfcAdapter nfcAdapter;
    PendingIntent pendingIntent;
    /**
     * Text joined from the tag's records; it stays null when no NDEF message was found and is
     * handed on to MainActivity as it is.
     */
    private String nfcMessage;
    private String nfcText;
    private IntentFilter[] intentFilters;
    private String[][] techLists;
    private StringBuilder builder = new StringBuilder();

    /**
     * Prefixing with an empty string turns whatever SpUtils returns into a String before
     * StringUtil.isEmpty tests it. Both branches start the next screen first and then call
     * AppManager's finishActivity.
     */
    private void initView() {
        LogUtil.e("WelcomeActivity");
        if (StringUtil.isEmpty("" + SpUtils.getParam(this, "userId", ""))) {
            IntentUtil.startActivity(LoginActivity.class);
            AppManager.getAppManager().finishActivity();
        } else {
            IntentUtil.startActivity(MainActivity.class, new Intent().putExtra("content", nfcMessage));
            AppManager.getAppManager().finishActivity();
        }
    }

    /**
     * A null result from NfcUtil.getNdefMsg is taken to mean the screen was not opened by a tag,
     * and nfcMessage then keeps its previous value.
     */
    private void resolveIntent(Intent intent) {
        LogUtil.e("resolveIntent 调用次数");
        NdefMessage[] nfcMessages = NfcUtil.getNdefMsg(intent) ;
        if (nfcMessages == null){
            LogUtil.e("非NFC启动");
            return ;
        }
        nfcMessage = parseNfcMessage(nfcMessages) ;
        LogUtil.e("NFC 内容：" + nfcMessage);

    }

    @SuppressLint("SetTextI18n")
    private String parseNfcMessage(NdefMessage[] nfcMessages) {
        String NFC_MSG = "";
        if (nfcMessages != null && nfcMessages.length != 0) {
            NdefMessage mNdefMessage = nfcMessages[0];
            List<ParsedNdefRecord> records = NdefMessageParser.parse(mNdefMessage);
            int size = records.size();
            for (int i = 0; i < size; i++) {
                NFC_MSG += records.get(i).getViewText();
            }
            LogUtil.e("NFC 标签内容：" + NFC_MSG);
        }
        return NFC_MSG ;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        AppManager.getAppManager().addActivity(this);
        Intent intent = new Intent(this, WelcomeActivity.class);
        //如果Activity已经存在于前台任务栈最前端，那么不会启动一个新的activity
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

        // With no adapter onCreate returns quietly; onResume then skips dispatch and goes straight
        // to initView.
        if (nfcAdapter == null) {
            return;
        } else if (!nfcAdapter.isEnabled()) {
            Toast.makeText(this, "请在系统设置中先启用NFC功能！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("onDestroy");
        nfcAdapter = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        LogUtil.e("onNewIntent");
        // After setIntent, later getIntent() calls, including the one in onResume, see this tag
        // intent rather than the launch intent.
        setIntent(intent);


        // The intent is parsed only when an adapter exists and is enabled. Android pauses the
        // activity before onNewIntent and resumes it afterwards, so onResume then runs initView
        // with the fresh nfcMessage.
        if (nfcAdapter != null) {

            if (nfcAdapter.isEnabled()) {
                resolveIntent(getIntent());
            } else {
                ToastUtil.show(this, "请打开nfc功能");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("onPause");
        // Reports the pause to the Umeng analytics agent.
        MobclickAgent.onPause(this);
        if (nfcAdapter != null) {
            // Pairs with enableForegroundDispatch in onResume, since dispatch may only be active
            // while resumed.
            nfcAdapter.disableForegroundDispatch(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("onResume");
        // A null intent ends the method before initView, so no navigation happens on this resume.
        if (getIntent() == null) {
            LogUtil.e("onResume getIntent == null");
            return;
        }
        // Without NFC hardware there is nothing to dispatch, so the screen navigates straight
        // away.
        if (nfcAdapter == null) {
            LogUtil.e("onResume nfcAdapter == null");
            initView();
            return;
        }
        // 打开前台调度系统
        if (nfcAdapter.isEnabled()) {

            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, this.techLists);

            // Only an NDEF-discovered launch intent is parsed here; tech-discovered intents from
            // dispatch come in through onNewIntent instead.
            if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction())) {
                LogUtil.e("后台调度起作用了");
                resolveIntent(getIntent());
            }
        } else {
            ToastUtil.show(this, "请打开NFC功能");
        }
        // Reached whether NFC is enabled or not, and after any parse above, so MainActivity
        // receives whatever nfcMessage holds at this point.
        initView();
    }
}
