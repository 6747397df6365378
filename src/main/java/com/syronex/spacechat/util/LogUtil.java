/*
 * Writes error logs to Logcat under the single tag SpaceChat.
 */
package com.syronex.spacechat.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "SpaceChat";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
