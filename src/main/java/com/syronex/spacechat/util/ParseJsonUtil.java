/*
 * Parses a JSON string into a given class with Gson, logging a parse failure and turning it into
 * null.
 */
package com.syronex.spacechat.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class ParseJsonUtil {

    /**
     * Returns null, rather than throwing, when the text is not JSON of that shape (an HTML error
     * page, for instance).
     */
    public static <T> T parseJsonToClass(String json, Class<T> classOfT) {
        try {
            // A fresh Gson is built on each call, so no adapters or settings are shared between
            // calls.
            return new Gson().fromJson(json, classOfT);
        } catch (JsonParseException e) {
            LogUtil.e("JSON 解析失败：" + e.getMessage());
            return null;
        }
    }
}
