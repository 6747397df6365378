// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent).
package com.umeng.analytics;

import android.content.Context;

/**
 * Session analytics. The app only reports that a screen was paused; no analytics service is part
 * of this build, so nothing is recorded or sent.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPause(Context context) {
    }
}
