/*
 * Builds Retrofit service implementations that all share one lazily created OkHttpClient.
 * createService reads the base URL from preferences on each call and wires in the shared client,
 * an RxJava2 call adapter and a Gson-based converter. Application interceptors run in the order
 * they are added, so a request first gets its headers filled from stored preferences, then passes
 * ErrorInterceptor, then the network logger. A reply whose code is not 200 is parsed into an
 * ErrorModel and left in the static AppConstants.lastError for callers to read, and the reply
 * itself still flows on unchanged.
 */
package com.syronex.spacechat.net;

import com.syronex.spacechat.App;
import com.syronex.spacechat.request.AppConstants;
import com.syronex.spacechat.model.ErrorModel;
import com.syronex.spacechat.util.LogUtil;
import com.syronex.spacechat.util.ParseJsonUtil;
import com.syronex.spacechat.util.SpUtils;
import com.syronex.spacechat.util.StringUtil;
import com.syronex.spacechat.util.SystemUtil;
import com.syronex.spacechat.util.net.MyGsonConverterFactory;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpManager {

    /**
     * The timeouts are in seconds: 60 to connect, and 10 for each read and each write.
     */
    private static long CONNECT_TIMEOUT_SECONDS = 60l;
    private static long READ_TIMEOUT_SECONDS = 10l;
    private static long WRITE_TIMEOUT_SECONDS = 10l;
    /**
     * It is volatile so that the double-checked null test in buildClient sees a fully built client
     * published by another thread.
     */
    private static volatile OkHttpClient client;
    private static String LOG_TAG = "Acme http info:";

    /**
     * A new Retrofit is built on every call but reuses the shared client, so a changed "baseUrl"
     * preference applies only to services created afterwards, while services already created keep
     * the old root.
     */
    public static <T> T createService(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(buildClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MyGsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * The server root, from the "baseUrl" preference; ends in "/".
     */
    public static String getBaseUrl() {
        // Retrofit rejects a base URL whose path does not end in "/", so a stored value has to
        // keep the trailing slash.
        return (String) SpUtils.getParam(App.getAppContext(), "baseUrl", "https://api.chatapp.example/");
    }

    private static OkHttpClient buildClient() {
        // This is double-checked lazy creation: the outer test skips the lock once the client
        // exists, and the inner test stops a thread that waited on the lock from replacing a
        // client another thread has just built.
        if (client == null) {
            synchronized (HttpManager.class) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
                // Request and status lines only: headers carry the token and device id, bodies the
                // login reply.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                // The disk cache is 1024 * 1024 * 100 = 104,857,600 bytes, stored in "HttpCache"
                // under the app's cache directory.
                Cache cache = new Cache(new File(App.getAppContext().getCacheDir(), "HttpCache"), 1024 * 1024 * 100);
                if (client == null) {
                    // The logger is a network interceptor, so it runs after the header interceptor
                    // below.
                    client = new OkHttpClient.Builder()
                            .cache(cache)
                            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .addNetworkInterceptor(loggingInterceptor)
                            // 为每个请求加上用户、定位和设备信息请求头
                            .addInterceptor(chain -> {
                                Request original = chain.request();
                                // The token is read on every request, so a newly stored token
                                // applies from the next call without rebuilding the client, and it
                                // is an empty string when none is stored.
                                String authorization = (String) SpUtils.getParam(App.getAppContext(), "token", "");
                                String userAgent = (String) SpUtils.getParam(App.getAppContext(), "userAgent", "");
                                String apiParamLatitude = "31.231706";
                                // A stored latitude, longitude or city replaces the fixed fallback
                                // only when it is non-empty, and each preference is read twice,
                                // once to test it and once to use it.
                                if (StringUtil.isNotEmpty((String) SpUtils.getParam(App.getAppContext(), "latitude", ""))) {
                                    apiParamLatitude = (String) SpUtils.getParam(App.getAppContext(), "latitude", "");
                                }
                                String apiParamLongitude = "121.472644";
                                if (StringUtil.isNotEmpty((String) SpUtils.getParam(App.getAppContext(), "longitude", ""))) {
                                    apiParamLongitude = (String) SpUtils.getParam(App.getAppContext(), "longitude", "");
                                }
                                String apiParamCity = "上海";
                                if (StringUtil.isNotEmpty((String) SpUtils.getParam(App.getAppContext(), "city", ""))) {
                                    apiParamCity = (String) SpUtils.getParam(App.getAppContext(), "city", "");
                                }
                                // OkHttp rejects header values with non-ASCII characters, so the
                                // city is URL-encoded first; this keeps the non-ASCII default
                                // value legal.
                                apiParamCity = StringUtil.urlEncoder(apiParamCity);
                                String apiParamDeviceid = SystemUtil.Imei(App.getAppContext());
                                // addHeader appends rather than replaces, so if a call already set
                                // one of these names, the request carries both values.
                                Request request = original.newBuilder()
                                        .addHeader("User-Agent", userAgent)
                                        .addHeader("Authorization", authorization)
                                        .addHeader("api-param-latitude", apiParamLatitude)
                                        .addHeader("api-param-longitude", apiParamLongitude)
                                        .addHeader("api-param-city", apiParamCity)
                                        .addHeader("api-param-deviceid", apiParamDeviceid)
                                        .build();

                                return chain.proceed(request);
                            })
                            .addInterceptor(new ErrorInterceptor())
                            .build();
                }
            }
        }
        return client;
    }


    public static class HttpLogger implements HttpLoggingInterceptor.Logger {

        @Override
        public void log(String response) {
            // Each line the logging interceptor produces is sent to LogUtil.e with the LOG_TAG
            // prefix.
            LogUtil.e(LOG_TAG + response);
        }
    }

    public static class ErrorInterceptor implements Interceptor {
        public static final int HTTP_OK = 200;

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // Only code 200 counts as success here, so a 201, a 204 or any other non-200 reply
            // also goes through the error parse.
            if (response.code() != HTTP_OK) {
                try {
                    // peekBody copies the body without consuming it, so the converter further down
                    // can still read the original stream. The result lands in one shared static,
                    // so when two calls fail together the later one overwrites the earlier.
                    ErrorModel errorModel = ParseJsonUtil.parseJsonToClass(response.peekBody(Long.MAX_VALUE).string(), ErrorModel.class);
                    AppConstants.lastError = errorModel;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The response is returned unchanged whatever its code, so a failed request still
            // reaches the Rx subscriber through normal Retrofit handling.
            return response;
        }
    }


}
