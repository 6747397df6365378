/*
 * Covers leaving the account from the settings and about screens, and the legal links on the login
 * and about screens. setUp signs one user in on a new AppRun. The logout and delete tests tap the
 * button, wait with settleUntil for an activity start, then check the backend state and call
 * assertSignedOut for the local and IM state. assertOpensPage clears the recorded starts, taps a
 * link and builds the web page from the intent it sent, so each link is checked in isolation.
 */
package com.syronex.spacechat.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syronex.spacechat.App;
import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.ui.login.LoginActivity;
import com.syronex.spacechat.util.SpUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.store.Store;

import static com.syronex.spacechat.AppRun.nextStarted;
import static com.syronex.spacechat.AppRun.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leaving the account from the settings screens (log out, delete the account) and the legal pages
 * the login and about screens open.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private AppRun run;
    private LoginInfo user;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        user = run.user("13900000002");
        AppRun.signIn(user);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void logOutEndsTheSessionAndOpensLoginOnANewTask() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_log_out).performClick();
        // settleUntil keeps settling until the condition holds. Its result is asserted, so a start
        // that never happens fails here.
        assertTrue(settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));

        // Logging out removes only this session's token from the backend; the user record stays.
        assertNull(Store.get().backend.tokens.get(user.getToken()));
        assertNotNull(Store.get().user(user.getUid()));
        assertSignedOut();
    }

    @Test
    public void deleteAccountRemovesTheUserAndOpensLoginOnANewTask() {
        AboutAsActivity about = Robolectric.buildActivity(AboutAsActivity.class).setup().get();
        about.findViewById(R.id.tv_exit).performClick();
        assertTrue(settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));

        // Deleting the account removes every token that maps to this uid, and the user record as
        // well.
        assertFalse(Store.get().backend.tokens.containsValue(user.getUid()));
        assertNull(Store.get().user(user.getUid()));
        assertSignedOut();
    }

    @Test
    public void deleteAccountWithAnExpiredSessionShowsWhyAndStays() {
        // Stores a token the backend does not know, so the delete request is refused. The screen
        // shows the reason toast, keeps userId in the prefs, starts nothing, and the user
        // survives.
        SpUtils.setParam(App.getAppContext(), "token", "expired");
        AboutAsActivity about = Robolectric.buildActivity(AboutAsActivity.class).setup().get();
        about.findViewById(R.id.tv_exit).performClick();
        assertTrue(settleUntil(() -> ShadowToast.getTextOfLatestToast() != null));

        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(Store.get().user(user.getUid()));
        assertEquals(user.getUid(), SpUtils.getParam(App.getAppContext(), "userId", ""));
        assertNull(nextStarted());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertOpensPage(login, R.id.tv_protocol, "用户协议", "https://web.example/H5/spc/agreement/index.html");
        assertOpensPage(login, R.id.tv_terms, "隐私条款", "https://web.example/H5/spc/privacyclause/index.html");
        Activity about = Robolectric.buildActivity(AboutAsActivity.class).setup().get();
        assertOpensPage(about, R.id.tv_yhxy, "用户协议", "https://app.example/H5/app/agreement/index.html");
        assertOpensPage(about, R.id.tv_ysaq, "隐私条款", "https://app.example/H5/app/privacyclause/index.html");
    }

    private static void assertOpensPage(Activity from, int link, String title, String url) {
        // Clears starts recorded by an earlier link, so nextStarted returns the one for this link.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        from.findViewById(link).performClick();
        Intent next = nextStarted();
        assertEquals(WebViewsActivity.class.getName(), next.getComponent().getClassName());
        WebViewsActivity page = Robolectric.buildActivity(WebViewsActivity.class, next).setup().get();

        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The page is built from the captured intent, and the shadow WebView reports the URL it
        // loaded, next to the title it shows.
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
    }

    private void assertSignedOut() {
        // After leaving, the IM has no login user and both the userId and token prefs read as
        // empty.
        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertEquals("", SpUtils.getParam(App.getAppContext(), "userId", ""));
        assertEquals("", SpUtils.getParam(App.getAppContext(), "token", ""));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masks the intent's flags down to these two, so any other flags the screen sets do not
        // affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
