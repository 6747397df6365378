package com.syronex.spacechat;

import android.os.Looper;

import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.base.BaseModel;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.util.SpUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.OkHttpClient;
import stub.server.BackendServer;
import stub.store.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the host's part of a run (the backend stand-in on 127.0.0.1 as "baseUrl", users made through the
 * backend, a signed-in user as the login screens store it) and waiting for the app's replies to arrive.
 */
public final class AppRun {

    public final BackendServer server = new BackendServer();

    private AppRun() {
    }

    /** A fresh store and a started backend, pointed at by the "baseUrl" setting. */
    public static AppRun start() throws IOException {
        Store.get().reset();
        AppConstants.lastError = null;
        AppRun run = new AppRun();
        run.server.start();
        SpUtils.setParam(App.getAppContext(), "baseUrl", run.server.baseUrl());
        return run;
    }

    public void stop() {
        server.stop();
    }

    /** Makes (or finds) the user of a phone through captcha and login, as the phone's owner would. */
    public LoginInfo user(String phone) {
        ApiService api = HttpManager.createService(ApiService.class);
        api.getCaptcha(ApiConstants.stringMapToBody(ApiConstants.phoneParams(phone))).blockingFirst();
        BaseModel<LoginInfo> login = api.login(ApiConstants.stringMapToBody(
                ApiConstants.phoneCaptchaParams(phone, server.lastCaptcha(phone)))).blockingFirst();
        return login.getData();
    }

    /** Stores the user as CodeActivity does after a login, and signs the IM SDK in as MainActivity does. */
    public static void signIn(LoginInfo user) {
        SpUtils.setParam(App.getAppContext(), "token", user.getToken());
        SpUtils.setParam(App.getAppContext(), "userId", user.getUid());
        SpUtils.setParam(App.getAppContext(), "imLogin", user.getSig());
        SpUtils.setParam(App.getAppContext(), "userName", user.getNickname());
        SpUtils.setParam(App.getAppContext(), "userImage", user.getImagePath() == null ? "" : user.getImagePath());
        V2TIMManager.getInstance().login(user.getUid(), user.getSig(), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                throw new IllegalStateException(desc);
            }

            @Override
            public void onSuccess() {
            }
        });
        settle();
    }

    /**
     * Runs the main looper, with its delayed messages, until no call to the backend is in flight and nothing is left
     * to run: replies come back on Rx's threads and are observed on the main looper.
     */
    public static void settle() {
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = callsInFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static int callsInFlight() {
        try {
            Field field = HttpManager.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            return client == null ? 0 : client.dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
