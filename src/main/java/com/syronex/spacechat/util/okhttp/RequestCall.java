/*
 * Sends one built OkHttp request asynchronously and routes the outcome to a Callback. The response
 * is parsed on OkHttp's background thread, and then either the result or the error is posted to
 * the main thread. Every callback call carries the id 0.
 */
package com.syronex.spacechat.util.okhttp;

import com.syronex.spacechat.util.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request, sent by execute.
 */
public class RequestCall {

    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Sends the request in the background. The parsed result, or the failure (a network error, an
     * HTTP status outside 200-299, or a parse error), reaches the callback on the main thread.
     */
    public void execute(final Callback<?> callback) {
        // The shared client and main handler come from the singleton, which is created on first
        // use.
        final OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        final int id = 0;
        okHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                okHttpUtils.runOnMainThread(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed in finally once parsing is done, so the body must be read
                // inside parseNetworkResponse; it is gone by the time onResponse runs.
                try {
                    if (!response.isSuccessful()) {
                        // A 404, for example, becomes an IOException whose message ends in 404,
                        // and it reaches onError just like a network failure.
                        IOException e = new IOException("request failed, response code: " + response.code());
                        okHttpUtils.runOnMainThread(() -> callback.onError(call, e, id));
                        return;
                    }
                    deliver(callback, call, response, id, okHttpUtils);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * A separate generic method binds the wildcard Callback<?> to a type T, so the parsed result
     * can be passed back to onResponse.
     */
    private static <T> void deliver(Callback<T> callback, Call call, Response response, int id, OkHttpUtils okHttpUtils) {
        try {
            T result = callback.parseNetworkResponse(response, id);
            okHttpUtils.runOnMainThread(() -> callback.onResponse(result, id));
        } catch (Exception e) {
            okHttpUtils.runOnMainThread(() -> callback.onError(call, e, id));
        }
    }
}
