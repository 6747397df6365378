/*
 * Reads the whole body into one String using its declared charset, or UTF-8; subclasses only
 * implement onResponse and onError.
 */
package com.syronex.spacechat.util.okhttp.callback;

import okhttp3.Response;

/**
 * Delivers the response body as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
