/*
 * Fluent builder that collects the URL, headers, body text and media type, then turns them into an
 * OkHttp POST wrapped in a RequestCall. Setters may come in any order, but url and content must be
 * set before build.
 */
package com.syronex.spacechat.util.okhttp;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String url;
    private Map<String, String> headers;
    private String content;
    private MediaType mediaType;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * Without a media type the body is sent as plain UTF-8 text.
     */
    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // addHeader keeps repeated header names, though a Map only holds one value per
                // name.
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        // When the media type names no charset, OkHttp encodes the text as UTF-8.
        builder.post(RequestBody.create(mediaType != null ? mediaType : MEDIA_TYPE_PLAIN, content));
        return new RequestCall(builder.build());
    }
}
