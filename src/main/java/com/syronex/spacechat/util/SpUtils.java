/*
 * Reads and writes app settings in a single private preferences file, choosing the typed setter or
 * getter from the runtime class of the value or default. Writes go through apply, so they reach
 * memory at once and disk in the background.
 */
package com.syronex.spacechat.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file for the whole app. The stored type follows the value given, and a
 * read uses the type of its default.
 */
public class SpUtils {

    private static final String FILE_NAME = "spacechat_data";

    /**
     * Looked up on each call; the platform keeps one instance per file name, so repeated lookups
     * are cheap.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Integer, Boolean, Float and Long are stored as such; anything else as its text. A null
     * value removes the key.
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Doubles, strings and all other objects become their toString text, so reading a
            // double back needs a String default and a parse.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /**
     * The default's class picks the getter, so a key written as an Integer but read with a String
     * default throws ClassCastException; writer and reader must agree on the type.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = preferences(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default also lands here, so the key is read as a string and gives null when
        // absent.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void clearKey(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    /**
     * 退出登录时清除全部数据；指向服务器的设置（baseUrl、wxBaseUrl）和启动时存的 userAgent 保留
     */
    public static void clearAll(Context context) {
        SharedPreferences sp = preferences(context);
        // The three values are read before the edit is applied, so they survive the clear; a key
        // that was absent is written as null, which removes it again.
        sp.edit().clear()
                .putString("baseUrl", sp.getString("baseUrl", null))
                .putString("wxBaseUrl", sp.getString("wxBaseUrl", null))
                .putString("userAgent", sp.getString("userAgent", null))
                .apply();
    }
}
