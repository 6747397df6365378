/*
 * Each test starts its own backend server and service with a reset store and a cleared lastError,
 * then calls the service on the test thread with blockingFirst, so no looper settling is needed.
 * The token is written to preferences between calls, which is how the service learns who is
 * calling.
 */
package com.syronex.spacechat.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.syronex.spacechat.App;
import com.syronex.spacechat.api.ApiService;
import com.syronex.spacechat.base.BaseModel;
import com.syronex.spacechat.model.Captcha;
import com.syronex.spacechat.model.LoginInfo;
import com.syronex.spacechat.model.UserInfo;
import com.syronex.spacechat.request.ApiConstants;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import retrofit2.HttpException;
import stub.server.BackendServer;
import stub.store.Store;

/**
 * The app's Retrofit service against the backend stand-in, joined the way the app joins it: the
 * server's URL stored as "baseUrl", the token as "token".
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /**
     * Used for both captcha and login, so lastCaptcha finds the code issued for it.
     */
    private static final String PHONE = "13800138000";

    private BackendServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        Store.get().reset();
        AppConstants.lastError = null;
        server = new BackendServer();
        server.start();
        SpUtils.setParam(App.getAppContext(), "baseUrl", server.baseUrl());
        // Created after baseUrl is stored, once per test.
        api = HttpManager.createService(ApiService.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Captcha requestCaptcha() {
        return api.getCaptcha(ApiConstants.stringMapToBody(ApiConstants.phoneParams(PHONE))).blockingFirst();
    }

    @Test
    public void captchaThenLoginGivesATokenTheNextCallIsAcceptedWith() {
        // Code 1 is the success code throughout these checks.
        assertEquals(1, requestCaptcha().getCode());
        BaseModel<LoginInfo> login = api.login(ApiConstants.stringMapToBody(
                ApiConstants.phoneCaptchaParams(PHONE, server.lastCaptcha(PHONE)))).blockingFirst();
        assertEquals(1, login.getCode());
        LoginInfo info = login.getData();
        assertNotNull(info.getToken());
        // The login's IM signature must match the one the store keeps for that user.
        assertEquals(Store.get().user(info.getUid()).imSig, info.getSig());

        // From here on calls carry this token, as after a real login.
        SpUtils.setParam(App.getAppContext(), "token", info.getToken());
        BaseModel<UserInfo> user = api.getUserInfo().blockingFirst();

        assertEquals(1, user.getCode());
        assertEquals(info.getUid(), user.getData().getUid());
        assertEquals(info.getNickname(), user.getData().getNickname());
        // Fails if any log line, request logging included, contains the token.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(info.getToken()));
        }
    }

    @Test
    public void wrongCaptchaIsRefusedWithAMessage() {
        requestCaptcha();
        // Picks a code sure to differ: if the real one is 000000 the wrong one is 111111,
        // otherwise 000000.
        String wrong = "000000".equals(server.lastCaptcha(PHONE)) ? "111111" : "000000";

        BaseModel<LoginInfo> login = api.login(ApiConstants.stringMapToBody(
                ApiConstants.phoneCaptchaParams(PHONE, wrong))).blockingFirst();

        // Only that the code is not the success code is checked; the message is the server's.
        assertNotEquals(1, login.getCode());
        assertEquals("验证码错误", login.getMessage());
    }

    @Test
    public void unknownTokenFailsWithTheServersMessageInLastError() {
        SpUtils.setParam(App.getAppContext(), "token", "no-such-token");
        try {
            // A 401 makes the Rx call throw Retrofit's HttpException instead of returning a model.
            api.getUserInfo().blockingFirst();
            fail("an unknown token was accepted");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
        // setUp cleared lastError, so this message can only have come from the refused call.
        assertEquals("登录已失效，请重新登录", AppConstants.lastError.getMessage());
    }
}
