/*
 * Ties Robolectric's single main looper to the app's real network code: start installs an RxJava
 * schedule hook that counts tasks, and settle runs the looper until that count, the OkHttp
 * dispatcher's running calls and the looper's queue have all been empty for three checks in a row.
 * A test calls start first, makes users with user and signIn, drives screens with the open and tap
 * helpers and the finders, and calls stop at the end. tasksInFlight is static and shared by every
 * run in the JVM, while opened belongs to one instance.
 */
package com.syronex.spacechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.base.BaseModel;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.net.HttpManager;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.ui.main.MainActivity;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.SpUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.OkHttpClient;
import stub.server.BackendServer;
import stub.store.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the host's part of a run (the backend stand-in on 127.0.0.1 as "baseUrl", users made through the
 * backend, a signed-in user as the login screens store it), waiting for the app's replies to arrive, and the steps the
 * job tests share (taps, opened screens, their lists, picks in PictureSelector's gallery).
 */
public final class AppRun {

    /**
     * Owned by this run: started in start and stopped in stop.
     */
    public final BackendServer server = new BackendServer();

    /** Rx tasks scheduled and not yet finished: a reply is on its way until its task has posted it to the main looper. */
    private static final AtomicInteger tasksInFlight = new AtomicInteger();

    /** The screens opened with openUntilStop, which stop() destroys. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private AppRun() {
    }

    /** A fresh store, no screens left open, and a started backend, pointed at by the "baseUrl" setting. */
    public static AppRun start() throws IOException {
        // Resetting the store first means users and tokens from the previous test are gone before
        // this run's server accepts calls.
        Store.get().reset();
        // Cleared so that a test checking lastError sees only errors from its own calls.
        AppConstants.lastError = null;
        // Screens a previous test left open would otherwise start this test's screens.
        AppManager.getAppManager().finishAllActivity();
        enableButterKnifeClicks();
        // Replaces any earlier hook. Every Runnable RxJava schedules is wrapped so the counter
        // goes up when it is scheduled and down when its run ends, even by an exception, letting
        // settle tell a reply still on its way from none.
        RxJavaPlugins.setScheduleHandler(task -> {
            tasksInFlight.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    tasksInFlight.decrementAndGet();
                }
            };
        });
        AppRun run = new AppRun();
        run.server.start();
        // The app reads this setting as its server address, so the app's calls in this test go to
        // this run's server.
        SpUtils.setParam(App.getAppContext(), "baseUrl", run.server.baseUrl());
        return run;
    }

    /** Destroys the screens opened with openUntilStop (paused, stopped, destroyed), then stops the backend. */
    public void stop() {
        for (ActivityController<?> controller : opened) {
            // Controllers are taken through the rest of their lifecycle in the order they were
            // opened; screens opened with open or openMain are not in this list and stay alive.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** The app's Retrofit service, calling as the stored "token". */
    public static ApiService api() {
        // Static, so it can be called without a run, but its calls reach this run's server only
        // once start has stored baseUrl.
        return HttpManager.createService(ApiService.class);
    }

    /** Makes (or finds) the user of a phone through captcha and login, as the phone's owner would. */
    public LoginInfo user(String phone) {
        ApiService api = api();
        // blockingFirst waits on the test thread for the reply, so no settling is needed; the
        // captcha is read back from the server, not from this reply.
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
        // A missing image path is stored as an empty string rather than null.
        SpUtils.setParam(App.getAppContext(), "userImage", user.getImagePath() == null ? "" : user.getImagePath());
        // login answers through the callback; settle below runs the main looper afterwards, and a
        // failure is thrown from inside the callback on whatever thread delivers it.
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
     * Runs the main looper, with its delayed messages, until no Rx task or call to the backend is in flight and nothing
     * is left to run: replies come back on Rx's threads and are observed on the main looper.
     */
    public static void settle() {
        // Counts consecutive quiet rounds; any busy round sets it back to zero.
        int quiet = 0;
        // At most 200 rounds, that is 20 s of looper time and about 2 s of real sleep, after which
        // it returns without any error.
        for (int i = 0; i < 200 && quiet < 3; i++) {
            // idleFor moves the looper's clock on by 100 ms and runs the messages that fall due,
            // delayed ones included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A round is quiet only if no Rx task is scheduled or running, OkHttp is running no
            // call and no message is due on the looper.
            quiet = tasksInFlight.get() <= 0 && callsInFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            try {
                // The real sleep gives background threads time to finish work the looper does not
                // run.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and settling stops early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Settles again and again (up to 200 times: a slow machine may need long) until done holds, as settle() can return
     * before a backend reply is posted to the main looper; returns whether done holds.
     */
    public static boolean settleUntil(BooleanSupplier done) {
        // Example: a reply posted after the first settle returned is picked up by the second; if
        // done never holds, 200 settles run and false is returned for the caller to assert.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            settle();
        }
        return done.getAsBoolean();
    }

    /** A tap, then the main looper runs (ButterKnife takes the next click only after that). */
    public static void tap(View view) {
        // performClick runs the listener at once; settle then runs whatever it posted.
        view.performClick();
        settle();
    }

    /** The next screen the app started, taken off the list of started screens; null when there is none. */
    public static Intent nextStarted() {
        // Each call removes one intent from Robolectric's list, so two calls return two different
        // started screens.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the app started, which must be that screen. */
    public static Intent nextStarted(Class<?> screen) {
        Intent next = nextStarted();
        // When nothing was started, next is null and the dereference fails before the comparison.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens that screen with the intent (created, started and resumed). */
    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        // setClass replaces any component already in the intent.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // Not added to opened, so stop does not destroy it, and unlike openUntilStop no settle
        // follows.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens that screen with the intent and lets its replies arrive; stop() destroys it. */
    public <A extends Activity> ActivityController<A> openUntilStop(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so that stop can take it through pause, stop and destroy.
        opened.add(controller);
        settle();
        return controller;
    }

    /** Opens the main screen and lets its replies arrive. */
    public static MainActivity openMain() {
        // Not recorded in opened, so stop leaves it alive.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Opens the main screen on its circle tab. */
    public static MainActivity openCircle() {
        MainActivity main = openMain();
        // tap settles, so the circle tab's replies have arrived when this returns.
        tap(main.findViewById(R.id.circle));
        return main;
    }

    /** The activity's fragment of that type, or the first such child of one of its fragments. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        // Top-level fragments are checked in manager order, each followed by its direct children;
        // grandchildren are never searched, and the first match wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        // An AssertionError makes a missing fragment show up as a test failure.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The fragment's list (R.id.recyclerView). */
    public static RecyclerView list(Fragment fragment) {
        // getView is the fragment's root, so the fragment must already have created its view.
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /** The rows the fragment's list holds (its adapter's data). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(Fragment fragment) {
        // The cast is unchecked: the adapter must be a BaseQuickAdapter and T must match its rows,
        // or a ClassCastException appears later where a row is used.
        return ((BaseQuickAdapter<T, ?>) list(fragment).getAdapter()).getData();
    }

    /** The text of the row's TextView of that id. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether a shown TextView in the view's tree reads that text. */
    public static boolean shows(View view, String text) {
        // isShown needs this view and every ancestor to be visible, so text in a hidden tab does
        // not count; contentEquals compares the characters of possibly styled text.
        if (view instanceof TextView) return view.isShown() && text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first; the first matching descendant ends the search.
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A picture as the gallery holds it: a new PNG file in the folder, width pixels square. */
    public static File picture(TemporaryFolder folder, String name, int width) throws IOException {
        File file = folder.newFile(name);
        // A new BufferedImage is all black, so pictures made here differ only in size.
        ImageIO.write(new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Taps the view that opens PictureSelector's gallery. The gallery ignores an open within 800 ms (wall time) of the
     * last one (DoubleUtils.lastClickTime), which a run's taps beat, so that guard is reset first; and the listener an
     * earlier screen gave the gallery is dropped, so that only this screen's can take the pick.
     */
    public static void openGallery(View opener) {
        try {
            Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // The field is static, so null is passed as the instance.
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Static too, and set by whichever screen opened the gallery last.
        PictureSelectionConfig.listener = null;
        // Unlike tap, no settle follows the click.
        opener.performClick();
    }

    /** What the gallery hands back for these files: compressed, as every screen asks, each its own compressed copy. */
    public static List<LocalMedia> picked(File... files) {
        List<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            // The original path also serves as the compressed copy, so code reading
            // getCompressPath gets the real file.
            media.setCompressed(true);
            media.setCompressPath(file.getPath());
            picked.add(media);
        }
        return picked;
    }

    /**
     * ButterKnife ignores clicks until a message on the main looper enables them again; a test that ends on a click
     * drops that message, which would leave every later test's clicks dead.
     */
    private static void enableButterKnifeClicks() {
        try {
            // The field is static, so one reset reaches every ButterKnife click listener in the
            // process.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int callsInFlight() {
        try {
            // Read from HttpManager's private static field; it is null until HttpManager has made
            // a client, which counts as no calls.
            Field field = HttpManager.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            // runningCallsCount counts synchronous and asynchronous calls being executed, not
            // those waiting in the dispatcher's queue.
            return client == null ? 0 : client.dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
