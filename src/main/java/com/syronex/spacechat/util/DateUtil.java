/*
 * Formats epoch milliseconds with a given pattern, and turns a formatted time into relative
 * Chinese text by comparing it with the device clock. Both methods use the default locale and time
 * zone.
 */
package com.syronex.spacechat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The pattern both list adapters format times with before passing them to friendlyTime.
     */
    private static final String PATTERN = "yyyy-MM-dd HH:m:s";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Formats a time given in milliseconds since the epoch; "" when it is not a number.
     */
    public static String timeStamp2Date(String millis, String pattern) {
        if (StringUtil.isEmpty(millis)) {
            return "";
        }
        try {
            // Each call builds its own formatter, so calls from different threads share none.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Turns a "yyyy-MM-dd HH:m:s" time into how long ago it was: 刚刚 under a minute (or in the
     * future), then N分钟前, N小时前 and N天前; from 30 days on the date itself (yyyy-MM-dd). Text
     * that does not parse is returned as it is.
     */
    public static String friendlyTime(String time) {
        if (StringUtil.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return time;
        }
        // Example: a time 90 minutes ago gives elapsed 5,400,000 ms, which is at least HOUR and
        // under DAY, so 5,400,000 / 3,600,000 truncates to 1 and gives 1小时前.
        long elapsed = System.currentTimeMillis() - date.getTime();
        if (elapsed < MINUTE) {
            return "刚刚";
        } else if (elapsed < HOUR) {
            return elapsed / MINUTE + "分钟前";
        } else if (elapsed < DAY) {
            return elapsed / HOUR + "小时前";
        } else if (elapsed < 30 * DAY) {
            return elapsed / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
