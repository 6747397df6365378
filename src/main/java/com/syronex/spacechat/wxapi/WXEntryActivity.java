/*
 * Receives WeChat's answer to a login request and turns a granted authorization code into stored
 * login data with two chained GETs: the code is exchanged for a token and openid, which then fetch
 * the profile. Both requests go through get, whose OkHttp callback runs on a background thread;
 * the success step of the first starts the second, and every failure ends in fail. The activity
 * finishes on every path, whether the login is granted, refused or fails.
 */
package com.syronex.spacechat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat's callback screen. For the login started by LoginActivity.sendWeChatAuth it trades the
 * returned code at WeChat's OAuth for an access token, then fetches the user's profile, stores them
 * under "accessToken" (AccessToken JSON), "openid" and "userInfo" (WxLogin JSON), and closes, so
 * LoginActivity.onResume goes on with the WeChat login. It shows nothing itself.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Must be the ID LoginActivity registers.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * WeChat's OAuth server, unless the "wxBaseUrl" preference names another; ends in "/".
     */
    private static final String WX_BASE_URL = "https://api.weixin.qq.com/";

    private IWXAPI wxApi;
    /**
     * One client per activity instance; both requests of a login go through it.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before handleIntent, which hands the intent's request or response to onReq or
        // onResp on this activity.
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // An intent that is not from WeChat has nothing to handle.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the one the
        // activity was created with.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests that WeChat sends to the app are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a granted login is handled; a cancel, a denial or any other answer just closes.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Everything after this runs asynchronously, and the activity stays open until the
            // profile is stored or a step fails.
            getAccessToken(((SendAuth.Resp) baseResp).code);
        } else {
            LogUtil.e("微信授权未完成：" + baseResp.errCode + "===" + baseResp.errStr);
            finish();
        }
    }

    private String wxBaseUrl() {
        // Concatenating with an empty string turns whatever the preference store returns into a
        // String.
        return "" + SpUtils.getParam(this, "wxBaseUrl", WX_BASE_URL);
    }

    /**
     * sns/oauth2/access_token: the code becomes an access token and the user's openid.
     */
    private void getAccessToken(String code) {
        // HttpUrl.get parses base plus path, which is why the base must end in a slash; the
        // builder encodes the query values.
        HttpUrl url = HttpUrl.get(wxBaseUrl() + "sns/oauth2/access_token").newBuilder()
                .addQueryParameter("appid", APP_ID)
                .addQueryParameter("secret", APP_SECRET)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        get(url, (response, body) -> {
            // Runs on OkHttp's callback thread, so the values are stored and the next request is
            // started off the main thread.
            String openid = response.optString("openid");
            // The reply is stored as it came, in the AccessToken form LoginActivity parses.
            SpUtils.setParam(this, "accessToken", body);
            SpUtils.setParam(this, "openid", openid);
            // The profile request starts only after both values are stored, so a failing profile
            // fetch still leaves them stored.
            getUserInfo(response.optString("access_token"), openid);
        });
    }

    /**
     * sns/userinfo: the profile LoginActivity parses as WxLogin. It is stored last, since
     * LoginActivity.onResume starts the login once "userInfo" is set.
     */
    private void getUserInfo(String accessToken, String openid) {
        HttpUrl url = HttpUrl.get(wxBaseUrl() + "sns/userinfo").newBuilder()
                .addQueryParameter("access_token", accessToken)
                .addQueryParameter("openid", openid)
                .build();
        get(url, (response, body) -> {
            SpUtils.setParam(this, "userInfo", body);
            // Posted to the UI thread because this callback runs on OkHttp's thread.
            runOnUiThread(this::finish);
        });
    }

    /**
     * GETs the URL in the background. A JSON reply without "errcode" goes to onReply; a network
     * error, a bad status or a WeChat error shows "微信登录失败" and closes.
     */
    private void get(HttpUrl url, ReplyListener onReply) {
        okHttpClient.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail("请求失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is read here into one string that
                // both the JSON parse and onReply use.
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful() || StringUtil.isEmpty(body)) {
                    fail("响应异常：" + response.code());
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    fail("解析失败：" + body);
                    return;
                }
                // A reply without errcode, or with errcode 0, counts as success; a reply carrying
                // errcode 1 goes to fail even with an HTTP 200.
                if (json.has("errcode") && json.optInt("errcode") != 0) {
                    fail("微信返回错误：" + body);
                    return;
                }
                onReply.onReply(json, body);
            }
        });
    }

    /**
     * Called from OkHttp's background thread, so only the log happens there; the toast and finish
     * are posted to the UI thread.
     */
    private void fail(String message) {
        LogUtil.e(message);
        runOnUiThread(() -> {
            ToastUtil.show(WXEntryActivity.this, "微信登录失败");
            finish();
        });
    }

    private interface ReplyListener {
        void onReply(JSONObject response, String body);
    }
}
