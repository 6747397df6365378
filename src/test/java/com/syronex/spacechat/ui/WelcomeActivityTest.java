/*
 * Checks where the welcome screen sends the user: to login when no user id is stored, and to main
 * when one is. Each test lets the main looper run forward so that navigation posted with a delay
 * has happened before the started activity is read.
 */
package com.syronex.spacechat.ui;

import android.content.Intent;
import android.os.Looper;

import com.syronex.spacechat.R;
import com.syronex.spacechat.ui.login.LoginActivity;
import com.syronex.spacechat.ui.main.MainActivity;
import com.syronex.spacechat.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void withNoStoredUserOpensLogin() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Advances the main looper by five seconds so that a delayed start posted during setup
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building login from the captured intent checks that the intent really opens a working
        // login screen with its input shown.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.edit).isShown());
    }

    @Test
    public void withAStoredUserOpensMain() {
        // The user id is stored before the activity is built, so it is already present when the
        // welcome screen starts.
        SpUtils.setParam(RuntimeEnvironment.getApplication(), "userId", "100001");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After starting main the welcome screen finishes itself and does not stay on the back
        // stack.
        assertTrue(welcome.isFinishing());
    }
}
