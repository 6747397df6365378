/*
 * Starts screens through the activity AppManager reports as current, so every start depends on
 * that stack being kept up to date.
 */
package com.syronex.spacechat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syronex.spacechat.App;

/**
 * Starts a screen from the activity on top of AppManager's stack. With no activity open it starts
 * from the application context in a new task.
 */
public class IntentUtil {

    public static void startActivity(Class<?> cls) {
        startActivity(cls, new Intent());
    }

    /**
     * The extras of the given intent are kept; its target becomes cls.
     */
    public static void startActivity(Class<?> cls, Intent intent) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Context context = activity != null ? activity : App.getAppContext();
        // setClass replaces any component already set on the intent.
        intent.setClass(context, cls);
        if (activity == null) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, and
            // Android rejects the call without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
