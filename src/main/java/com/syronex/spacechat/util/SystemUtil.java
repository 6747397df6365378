/*
 * Window and device helpers: colouring the status bar with a readable icon contrast, closing the
 * soft keyboard, reading a device id with a fallback, and reading the app's version name through
 * the application context.
 */
package com.syronex.spacechat.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.syronex.spacechat.App;

public class SystemUtil {

    /**
     * Colours the status bar. On a light colour the status-bar icons turn dark so they stay
     * visible.
     */
    public static void setSystemHeightColor(Activity activity, @ColorRes int colorRes) {
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        // Translucent status has to be off and system-bar backgrounds drawn by the window, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decorView = window.getDecorView();
        // The current flags are kept and only the light-status-bar bit changes, so other system UI
        // settings stay as they were.
        int flags = decorView.getSystemUiVisibility();
        // Luminance runs from 0 for black to 1 for white: white at 1.0 gets dark icons, while a
        // mid grey at about 0.22 keeps light ones.
        if (ColorUtils.calculateLuminance(color) > 0.5) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached to a window for the
            // keyboard to close.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The device id sent with every request. Without READ_PHONE_STATE, or on Android 10 and later
     * where apps may not read the IMEI, it falls back to ANDROID_ID. Never null.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String Imei(Context context) {
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (SecurityException e) {
            LogUtil.e("无法读取 IMEI：" + e.getMessage());
        }
        // An empty id from the telephony service also falls through to ANDROID_ID, not only a
        // missing one.
        if (StringUtil.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // ANDROID_ID can itself be null, which the empty-string fallback covers.
        return deviceId == null ? "" : deviceId;
    }

    /**
     * versionName of the installed app, or "" when it cannot be read.
     */
    public static String getApkVersion() {
        // Takes the application context from App, so the method can be called with no activity at
        // hand.
        Context context = App.getAppContext();
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
