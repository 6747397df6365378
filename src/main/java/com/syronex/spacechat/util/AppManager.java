/*
 * Keeps registered activities on one static stack whose top is the most recently added.
 * finishActivity and finishAllActivity pop and finish from the top. remove only drops an entry, so
 * a destroyed activity that is never removed stays on the stack and can still be returned by
 * currentActivity.
 */
package com.syronex.spacechat.util;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities, in the order they were created. finishActivity() closes the one
 * on top, which is why every screen must register itself here.
 */
public class AppManager {

    /**
     * Static, so one stack is shared by every caller; java.util.Stack synchronizes each of its
     * methods on its own.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    private static volatile AppManager instance;

    private AppManager() {
    }

    /**
     * Double-checked creation on the volatile field; the instance holds no state of its own.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Appended at the end, which is the top that currentActivity and finishActivity read.
        activityStack.add(activity);
    }

    /**
     * Drops an activity that is being destroyed, without finishing it again.
     */
    public void remove(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The most recently added activity, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes and drops the most recently added activity.
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            // Finishes from the newest activity down to the oldest until the stack is empty.
            activityStack.pop().finish();
        }
    }
}
