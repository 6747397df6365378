/*
 * Static helpers only. Each params method builds a fresh HashMap with the keys one endpoint
 * expects, and the two MapToBody methods turn such a map into a UTF-8 JSON RequestBody through a
 * new Gson instance. Key order in those maps follows HashMap iteration, not the order of the put
 * calls, and a JSON object does not depend on it. headers() reads the stored preferences on every
 * call, so it reflects the latest token and location.
 */
package com.syronex.spacechat.request;

import com.google.gson.Gson;
import com.syronex.spacechat.App;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the parameter maps and JSON request bodies the API calls send. A null value is left out
 * of the JSON body.
 */
public class ApiConstants {

    /**
     * Parsed once; both body builders reuse this type, so every body is sent as application/json
     * with UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody stringMapToBody(Map<String, String> params) {
        // Example: phoneCaptchaParams("p", null) becomes {"phone":"p"}, because the null captcha
        // is dropped.
        return RequestBody.create(JSON, new Gson().toJson(params));
    }

    public static RequestBody objectMapToBody(Map<String, Object> params) {
        // Values keep their JSON types: an Integer or a Long becomes a number and a List<String>
        // an array, so genderParams(2) gives {"gender":2}.
        return RequestBody.create(JSON, new Gson().toJson(params));
    }

    /**
     * 获取验证码
     */
    public static Map<String, String> phoneParams(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        return params;
    }

    /**
     * 手机号验证码登录
     */
    public static Map<String, String> phoneCaptchaParams(String phone, String captcha) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        return params;
    }

    /**
     * 微信账号绑定手机号
     */
    public static Map<String, String> wechatLoginParams(String phone, String captcha, String openId, String unionId) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("openId", openId);
        // The arguments run phone, captcha, openId, unionId, in the order of the puts; a null
        // openId or unionId is left out of the JSON body.
        params.put("unionId", unionId);
        return params;
    }

    /**
     * 微信登录. The keys follow the WeChat authorization data; the two int values are sent as
     * text.
     */
    public static Map<String, String> wechatUserParams(String headImgUrl, String accessToken, int expiresIn, String openId, String refreshToken, String unionId, String nickname, int sex, String province, String country, String city) {
        Map<String, String> params = new HashMap<>();
        params.put("headImgUrl", headImgUrl);
        params.put("accessToken", accessToken);
        // Example: expiresIn 7200 is stored as "7200" and sex 0 as "0", so the receiver gets
        // strings, not numbers.
        params.put("expiresIn", String.valueOf(expiresIn));
        params.put("openId", openId);
        params.put("refreshToken", refreshToken);
        params.put("unionId", unionId);
        params.put("nickname", nickname);
        params.put("sex", String.valueOf(sex));
        params.put("province", province);
        params.put("country", country);
        params.put("city", city);
        return params;
    }

    /**
     * 认领信标
     */
    public static Map<String, String> bidCodeParams(String bid, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("bid", bid);
        params.put("code", code);
        return params;
    }

    public static Map<String, String> groupIdParams(String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        return params;
    }

    /**
     * 发布动态
     */
    public static Map<String, Object> publishParams(String content, List<String> images, String bid) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // The map holds the caller's list itself, so changes made to images before the body is
        // built show up in it.
        params.put("images", images);
        params.put("bid", bid);
        return params;
    }

    /**
     * 点赞: mid is the post, bid the beacon it belongs to (null outside a beacon).
     */
    public static Map<String, Object> midBidParams(Integer mid, String bid) {
        Map<String, Object> params = new HashMap<>();
        params.put("mid", mid);
        // A null bid, as outside a beacon, drops the key from the JSON body, so the request
        // carries only mid.
        params.put("bid", bid);
        return params;
    }

    /**
     * 删除: id is the post or like record, type says which (1 post, 3 like; 4 and 6 the same two
     * in a beacon).
     */
    public static Map<String, Object> targetOpsParams(int id, int type) {
        Map<String, Object> params = new HashMap<>();
        // Example: deleting like record 57 inside a beacon gives {"id":57,"type":6}, per the type
        // codes above.
        params.put("id", id);
        params.put("type", type);
        return params;
    }

    /**
     * 评论: toReplyId is the remark answered, null for a comment on the post itself.
     */
    public static Map<String, Object> replyParams(Integer mid, String content, String bid, Long toReplyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mid", mid);
        params.put("content", content);
        params.put("bid", bid);
        // Example: a reply to remark 12 gives toReplyId 12, while a comment on the post itself
        // passes null and the key is left out.
        params.put("toReplyId", toReplyId);
        return params;
    }

    /**
     * 举报: pushUserId is the user who posted mid.
     */
    public static Map<String, Object> commentParams(Integer mid, String bid, String content, String pushUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mid", mid);
        params.put("bid", bid);
        params.put("content", content);
        // The argument order differs from replyParams: bid comes before content here.
        params.put("pushUserId", pushUserId);
        return params;
    }

    public static Map<String, Object> nicknameParams(String nickname) {
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        return params;
    }

    public static Map<String, Object> introductionParams(String introduction) {
        Map<String, Object> params = new HashMap<>();
        params.put("introduction", introduction);
        return params;
    }

    /**
     * gender: 1 男, 2 女
     */
    public static Map<String, Object> genderParams(int gender) {
        Map<String, Object> params = new HashMap<>();
        // Stored as a boxed Integer, so the JSON body carries the number 1, not the string "1".
        params.put("gender", gender);
        return params;
    }

    /**
     * The headers HttpManager's interceptor adds to every Retrofit call, for requests sent past
     * it. Stored values win; the location falls back to the same fixed defaults.
     */
    public static Map<String, String> headers() {
        String latitude = "31.231706";
        // Example: with no stored latitude the read gives "" and the default "31.231706" stays,
        // while a stored "30.5" replaces it.
        if (StringUtil.isNotEmpty((String) SpUtils.getParam(App.getAppContext(), "latitude", ""))) {
            latitude = (String) SpUtils.getParam(App.getAppContext(), "latitude", "");
        }
        String longitude = "121.472644";
        if (StringUtil.isNotEmpty((String) SpUtils.getParam(App.getAppContext(), "longitude", ""))) {
            longitude = (String) SpUtils.getParam(App.getAppContext(), "longitude", "");
        }
        String city = "上海";
        if (StringUtil.isNotEmpty((String) SpUtils.getParam(App.getAppContext(), "city", ""))) {
            city = (String) SpUtils.getParam(App.getAppContext(), "city", "");
        }
        // A LinkedHashMap, so iteration yields the headers in the order they are put below.
        Map<String, String> headers = new LinkedHashMap<>();
        // Empty string if App.onCreate has not yet stored the user agent; the key is still
        // present, with an empty value.
        headers.put("User-Agent", (String) SpUtils.getParam(App.getAppContext(), "userAgent", ""));
        // The stored token as it is, or an empty string when none is stored; no prefix is added
        // here.
        headers.put("Authorization", (String) SpUtils.getParam(App.getAppContext(), "token", ""));
        headers.put("api-param-latitude", latitude);
        headers.put("api-param-longitude", longitude);
        // Only the city is encoded, because OkHttp rejects non-ASCII characters in header values
        // and the default 上海 is such a value.
        headers.put("api-param-city", StringUtil.urlEncoder(city));
        // Read fresh from SystemUtil on every call; nothing here caches it.
        headers.put("api-param-deviceid", SystemUtil.Imei(App.getAppContext()));
        return headers;
    }
}
