/*
 * Drives the sign-in screens in Robolectric against the backend that AppRun starts for each test,
 * and checks the saved SpUtils preferences and the next recorded activity start. Robolectric only
 * records a started activity, so each test builds the next screen itself from the intent the
 * previous screen started. settleUntil waits for network replies to reach the main thread. setUp
 * grants permissions and sets the 'wxBaseUrl' preference before any screen is built.
 * signInAtWechat plays WeChat's side of the exchange, and bindPhone prepares a phone that is
 * already bound before a test begins.
 */
package com.syronex.spacechat.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syronex.spacechat.App;
import com.syronex.spacechat.AppRun;
import com.syronex.spacechat.R;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.ui.main.MainActivity;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.store.Store;
import stub.store.User;

import static com.syronex.spacechat.AppRun.api;
import static com.syronex.spacechat.AppRun.nextStarted;
import static com.syronex.spacechat.AppRun.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in from LoginActivity: by SMS code, and through WeChat with the host playing WeChat's app
 * (SendAuth response to WXEntryActivity) and its sign-in service (the backend stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Every test signs in with this phone, and the server keys both its captchas and its user
     * lookups on it.
     */
    private static final String PHONE = "13900000001";

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own run, which provides the server and api(), and tearDown stops it.
        run = AppRun.start();
        // Granted earlier, so the system's permission screen does not come up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Points the 'wxBaseUrl' preference at this run's server, so that WeChat sign-in calls
        // reach the same backend the assertions read.
        SpUtils.setParam(App.getAppContext(), "wxBaseUrl", run.server.baseUrl());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void smsLoginStoresTheUserAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit)).setText(PHONE);
        // Tapping tv_code with a phone filled in asks the server for a captcha, and the screen
        // moves on only after the reply arrives, so the test waits for a recorded start.
        login.findViewById(R.id.tv_code).performClick();
        assertTrue(settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));

        Intent next = nextStarted(CodeActivity.class);
        assertEquals(PHONE, next.getStringExtra("phone"));
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, next).setup().get();
        // The correct code is read back from what the server last issued for PHONE, so the test
        // never needs to know the code in advance.
        type(code, run.server.lastCaptcha(PHONE));
        code.findViewById(R.id.tv_code).performClick();
        // CodeActivity finishing is the sign that the sign-in completed and the preferences were
        // written.
        assertTrue(settleUntil(code::isFinishing));

        User user = Store.get().findUserByPhone(PHONE);
        assertEquals(user.uid, SpUtils.getParam(code, "userId", ""));
        // The saved token counts as valid only if the backend's token map sends it back to the
        // same uid.
        assertEquals(user.uid, Store.get().backend.tokens.get(SpUtils.getParam(code, "token", "")));
        assertEquals(user.imSig, SpUtils.getParam(code, "imLogin", ""));
        assertEquals(user.nickname, SpUtils.getParam(code, "userName", null));
        // The default here is null rather than "", so a missing key fails the check; the SMS path
        // must store an empty image explicitly.
        assertEquals("", SpUtils.getParam(code, "userImage", null));
        nextStarted(MainActivity.class);
    }

    @Test
    public void aShortOrWrongCodeStaysOnTheCodeScreen() {
        // The captcha is requested directly and blockingFirst waits for it, so CodeActivity can be
        // opened without going through LoginActivity.
        api().getCaptcha(ApiConstants.stringMapToBody(ApiConstants.phoneParams(PHONE))).blockingFirst();
        String right = run.server.lastCaptcha(PHONE);
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class,
                new Intent().putExtra("phone", PHONE)).setup().get();

        // Dropping the first character gives a code one character short, which is refused with a
        // snackbar after only a main-looper idle, with no wait for a server reply.
        type(code, right.substring(1));
        code.findViewById(R.id.tv_code).performClick();
        assertEquals("验证码填写错误", snackbarText(code));

        // This is a full-length guess that always differs from the correct code, because it
        // switches to "111111" only when the correct code happens to be "000000".
        type(code, "000000".equals(right) ? "111111" : "000000");
        code.findViewById(R.id.tv_code).performClick();
        // The rejection comes from the server, so the toast appears only after the asynchronous
        // reply.
        assertTrue(settleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // A rejected code must leave no userId saved, start no screen and keep the code screen
        // open.
        assertEquals("", SpUtils.getParam(code, "userId", ""));
        assertNull(nextStarted());
        assertFalse(code.isFinishing());
    }

    @Test
    public void wechatLoginWithoutWechatInstalledSaysSo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // com.tencent.mm is not installed at this point, so tapping tv_login shows a snackbar
        // instead of starting WeChat, and idling runs the pending show.
        login.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("您的设备未安装微信客户端", snackbarText(login));
    }

    @Test
    public void wechatWithAVerifiedPhoneOpensMain() {
        String openId = run.server.addWechatAccount("微信用户", "http://img.example/a.png", 1, "上海", "中国", "上海");
        // Binding first means that this account's WeChat sign-in finds a verified phone and skips
        // the phone confirmation.
        bindPhone(openId);
        User user = Store.get().findUserByPhone(PHONE);

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        signInAtWechat(login, openId);

        // Here LoginActivity itself finishes on success, because there is no CodeActivity in this
        // path.
        assertTrue(settleUntil(() -> login.get().isFinishing()));
        assertEquals(user.uid, SpUtils.getParam(login.get(), "userId", ""));
        assertEquals(user.uid, Store.get().backend.tokens.get(SpUtils.getParam(login.get(), "token", "")));
        assertEquals(user.imSig, SpUtils.getParam(login.get(), "imLogin", ""));
        // The name and image come from the WeChat account, not from the phone's user, and userInfo
        // stays empty.
        assertEquals("微信用户", SpUtils.getParam(login.get(), "userName", ""));
        assertEquals("http://img.example/a.png", SpUtils.getParam(login.get(), "userImage", ""));
        assertEquals("", SpUtils.getParam(login.get(), "userInfo", ""));
        nextStarted(MainActivity.class);
    }

    @Test
    public void wechatWithoutAPhoneConfirmsOneAndOpensMain() {
        // This account has no phone bound, so the flow must detour through SurePhoneActivity.
        String openId = run.server.addWechatAccount("微信用户", "", 2, "上海", "中国", "上海");
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        signInAtWechat(login, openId);
        assertTrue(settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));

        Intent next = nextStarted(SurePhoneActivity.class);
        // The openId travels with the intent, so the later code step can bind the phone to this
        // account.
        assertEquals(openId, next.getStringExtra("openId"));
        SurePhoneActivity surePhone = Robolectric.buildActivity(SurePhoneActivity.class, next).setup().get();
        ((EditText) surePhone.findViewById(R.id.edit)).setText(PHONE);
        surePhone.findViewById(R.id.tv_code).performClick();
        assertTrue(settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // CodeActivity is built from whatever SurePhoneActivity started, so any extras it passes
        // along reach the code step.
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, nextStarted(CodeActivity.class)).setup().get();
        type(code, run.server.lastCaptcha(PHONE));
        code.findViewById(R.id.tv_code).performClick();
        assertTrue(settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));

        User user = Store.get().findUserByPhone(PHONE);
        // The phone's user now carries the WeChat openId, which proves the binding took place
        // during this sign-in.
        assertEquals(openId, user.openId);
        assertEquals(user.uid, SpUtils.getParam(code, "userId", ""));
        assertEquals(user.uid, Store.get().backend.tokens.get(SpUtils.getParam(code, "token", "")));
        assertEquals(user.imSig, SpUtils.getParam(code, "imLogin", ""));
        assertEquals("", SpUtils.getParam(code, "openid", ""));
        nextStarted(MainActivity.class);
    }

    @Test
    public void aPhoneBoundToAnotherWechatIsRefused() {
        // The phone is bound to a different account first, so binding it again must be refused.
        String other = run.server.addWechatAccount("别人", "", 1, "上海", "中国", "上海");
        bindPhone(other);
        String openId = run.server.addWechatAccount("微信用户", "", 2, "上海", "中国", "上海");
        // CodeActivity is built directly with the extras of a WeChat binding (phone, openId,
        // unionid), skipping the WeChat round trip.
        String unionId = Store.get().backend.wechatAccounts.get(openId).unionId;
        api().getCaptcha(ApiConstants.stringMapToBody(ApiConstants.phoneParams(PHONE))).blockingFirst();

        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, new Intent().putExtra("phone", PHONE)
                .putExtra("openId", openId).putExtra("unionid", unionId)).setup().get();
        type(code, run.server.lastCaptcha(PHONE));
        code.findViewById(R.id.tv_code).performClick();
        // snackbarText idles the main looper on each poll, so this waits until the server's
        // refusal is shown.
        assertTrue(settleUntil(() -> snackbarText(code) != null));

        assertEquals("此手机号，已注册", snackbarText(code));
        assertEquals("", SpUtils.getParam(code, "userId", ""));
        assertNull(nextStarted());
    }

    /** The phone's owner binds it to that WeChat account earlier, through the backend. */
    private void bindPhone(String openId) {
        // The captcha is issued first, so that lastCaptcha returns a valid code for the bind call.
        api().getCaptcha(ApiConstants.stringMapToBody(ApiConstants.phoneParams(PHONE))).blockingFirst();
        api().bindPhone(ApiConstants.stringMapToBody(ApiConstants.wechatLoginParams(PHONE,
                run.server.lastCaptcha(PHONE), openId, ""))).blockingFirst();
    }

    /**
     * WeChat's part, with WeChat installed: the user taps 微信登录, WeChat gets the app's SendAuth
     * request, the user grants it, WeChat answers the app's WXEntryActivity with a one-time code and
     * the request's state, and the user is back on LoginActivity once WXEntryActivity has closed.
     */
    private void signInAtWechat(ActivityController<LoginActivity> login, String openId) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm makes tv_login start WeChat instead of showing
        // the not-installed snackbar.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        login.get().findViewById(R.id.tv_login).performClick();
        Intent asked = nextStarted();
        assertEquals("com.tencent.mm", asked.getComponent().getPackageName());
        // The request is rebuilt from the started intent's extras so its scope can be checked and
        // its state echoed back in the response.
        SendAuth.Req req = new SendAuth.Req(asked.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        login.pause().stop();

        SendAuth.Resp resp = new SendAuth.Resp();
        // The one-time code comes from the server for this openId, and the state is copied from
        // the request so the app accepts the response as its own.
        resp.code = run.server.wechatAuthCode(openId);
        resp.state = req.state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = App.getAppContext().getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send addresses the response to this app's package, and Robolectric records it as a start
        // that nextStarted then returns.
        MMessageActV2.send(App.getAppContext(), args);
        Intent answer = nextStarted();
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // WXEntryActivity handles the code and finishes once it is done, so the caller's later
        // checks see the result of the exchange.
        assertTrue(settleUntil(entry::isFinishing));
        login.restart().resume();
    }

    /** Types into the screen's field as a keyboard does, after clearing it. */
    private static void type(Activity activity, String text) {
        // Every screen in this flow uses the same field id, edit, so one helper serves them all.
        EditText edit = activity.findViewById(R.id.edit);
        edit.getText().clear();
        edit.getText().append(text);
    }

    private static String snackbarText(Activity activity) {
        // Idling first lets a pending Snackbar.show attach its view; the method returns null when
        // no snackbar text view is found.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Depth-first search that visits children from last to first, so a view added later, such as a
     * snackbar drawn on top, is found before the views it covers; it returns null when no TextView
     * has the id.
     */
    private static TextView find(View view, int id) {
        if (view.getId() == id && view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
