/*
 * String helpers: emptiness checks that count null as empty, UTF-8 URL encoding, and a
 * part-by-part numeric comparison of dotted version strings.
 */
package com.syronex.spacechat.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * UTF-8 URL encoding, for text that has to go into a header.
     */
    public static String urlEncoder(String str) {
        try {
            // Spaces become "+", not "%20", because URLEncoder follows HTML form encoding.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * True when the server version is newer than the local one. Versions are compared part by
     * part as numbers ("1.10" is newer than "1.9"); a missing part counts as 0 and a part that is
     * not a number as 0. An empty version on either side never asks for an update.
     */
    public static boolean isShouldUpdate(String localVersion, String serverVersion) {
        if (isEmpty(localVersion) || isEmpty(serverVersion)) {
            return false;
        }
        // Only outer spaces are trimmed, and a trailing dot adds no empty part because split drops
        // trailing empty strings.
        String[] localParts = localVersion.trim().split("\\.");
        String[] serverParts = serverVersion.trim().split("\\.");
        // Example: local "1.9" against server "1.10" matches on 1, then 10 beats 9, so true; local
        // "2.0" against server "2" compares equal and gives false.
        int length = Math.max(localParts.length, serverParts.length);
        for (int i = 0; i < length; i++) {
            int local = i < localParts.length ? versionPart(localParts[i]) : 0;
            int server = i < serverParts.length ? versionPart(serverParts[i]) : 0;
            // The first differing part decides, and later parts are never looked at.
            if (server != local) {
                return server > local;
            }
        }
        return false;
    }

    private static int versionPart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
