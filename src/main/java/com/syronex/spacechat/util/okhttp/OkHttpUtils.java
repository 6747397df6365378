/*
 * Holds the one OkHttpClient and main-thread Handler shared by PostStringBuilder and RequestCall.
 * postString is the public entry point; the rest is package-private plumbing.
 */
package com.syronex.spacechat.util.okhttp;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

/**
 * Plain OkHttp requests outside Retrofit, with their results delivered on the main thread.
 */
public class OkHttpUtils {

    /**
     * Volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    private final Handler mainHandler;

    private OkHttpUtils() {
        okHttpClient = new OkHttpClient();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * A POST whose body is the given string.
     */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Queues the runnable on the main looper, so it runs later and never inline, even when called
     * from the main thread.
     */
    void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
