/*
 * Splits request handling into turning the response into T and then reporting either success or
 * failure.
 */
package com.syronex.spacechat.util.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the result of a RequestCall. parseNetworkResponse runs on the background thread;
 * onResponse and onError on the main thread.
 */
public abstract class Callback<T> {

    /**
     * May throw, and whatever it throws goes to onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
