/*
 * Walks the app's chain of screens from WelcomeActivity: each screen is opened fully under
 * Robolectric, given time for its replies, dumped as text to standard output and drawn into a
 * numbered PNG. The next screen is whichever intent the previous one started, read from
 * Robolectric's list of started activities, so the walk follows the app's own navigation and ends
 * when none was started.
 */
package com.syronex.spacechat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syronex.spacechat.ui.WelcomeActivity;
import com.syronex.spacechat.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; surefire runs only *Test classes). It does the host's part: starts the backend stand-in on
 * 127.0.0.1, stores its URL as "baseUrl", then opens WelcomeActivity under Robolectric and follows each activity that
 * is started, printing what the screen shows and saving a PNG of it under target/start/.
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        // The server runs for the whole walk and is stopped in finally, even when a screen throws.
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Stored before any screen opens, so the app's first request already goes to this
            // server.
            SpUtils.setParam(app, "baseUrl", server.baseUrl());
            File dir = new File("target/start");
            dir.mkdirs();
            Intent next = new Intent(app, WelcomeActivity.class);
            // At most ten screens; the walk also ends on an intent with no explicit component,
            // since there is then no class name to open.
            for (int i = 1; next != null && next.getComponent() != null && i <= 10; i++) {
                // asSubclass throws ClassCastException if the component is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                settle();
                View root = activity.getWindow().getDecorView();
                System.out.println("== " + type.getSimpleName());
                print(root);
                // Files are numbered from 1 in visiting order, for example 1-WelcomeActivity.png.
                File png = new File(dir, i + "-" + type.getSimpleName() + ".png");
                save(root, png);
                System.out.println("   saved " + png);
                // Only the first intent started is taken; any others stay in the list and are
                // taken on later rounds.
                next = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    /** Lets delayed messages and replies from the stand-ins arrive. */
    private static void settle() throws InterruptedException {
        // Twenty rounds move the looper's clock on 10 s and sleep about 1 s of real time, with no
        // check for quiet.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText is printed as its hint in brackets, so empty input fields still
            // show up; other empty texts print nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : view instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private static void save(View root, File png) throws Exception {
        // Width and height are at least 1 because createBitmap rejects a zero size, which a view
        // never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Draws the whole decor view tree; in native graphics mode the bitmap receives the
        // rendered pixels.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
