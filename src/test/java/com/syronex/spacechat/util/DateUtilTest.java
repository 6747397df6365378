/*
 * Checks DateUtil.friendlyTime on a time a given span before now, formatted first by
 * timeStamp2Date. Under a minute or in the future reads 刚刚, then whole minutes, hours and days ago
 * through 29 days, and from 30 days on the plain date. Text that is not a time comes back as
 * given, and null comes back as an empty string.
 */
package com.syronex.spacechat.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * friendlyTime as the list adapters call it: on a millisecond time first formatted with
 * timeStamp2Date and the pattern "yyyy-MM-dd HH:m:s".
 */
public class DateUtilTest {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * millisAgo is subtracted from the clock, so a negative value gives a time in the future. The
     * pattern has unpadded minutes and seconds and no milliseconds, so 09:05:03.700 is formatted
     * as 09:5:3.
     */
    private static String friendlyTimeOf(long millisAgo) {
        long time = System.currentTimeMillis() - millisAgo;
        return DateUtil.friendlyTime(DateUtil.timeStamp2Date("" + time, "yyyy-MM-dd HH:m:s"));
    }

    @Test
    public void underAMinuteOrInTheFutureIsJustNow() {
        assertEquals("刚刚", friendlyTimeOf(0));
        assertEquals("刚刚", friendlyTimeOf(30 * SECOND));
        // Two hours ahead still reads 刚刚, not a negative count.
        assertEquals("刚刚", friendlyTimeOf(-2 * HOUR));
    }

    @Test
    public void countsWholeMinutesHoursAndDaysAgo() {
        // Each case sits clear of a boundary (61 s, 59 min 30 s, 23 h 30 min), so the moments
        // between taking the time here and friendlyTime reading its own clock can't push it across
        // one.
        assertEquals("1分钟前", friendlyTimeOf(61 * SECOND));
        assertEquals("5分钟前", friendlyTimeOf(5 * MINUTE));
        assertEquals("59分钟前", friendlyTimeOf(59 * MINUTE + 30 * SECOND));
        assertEquals("1小时前", friendlyTimeOf(HOUR + MINUTE));
        assertEquals("23小时前", friendlyTimeOf(23 * HOUR + 30 * MINUTE));
        assertEquals("1天前", friendlyTimeOf(DAY + HOUR));
        assertEquals("29天前", friendlyTimeOf(29 * DAY + HOUR));
    }

    @Test
    public void fromThirtyDaysOnShowsTheDate() {
        long time = System.currentTimeMillis() - 40 * DAY;
        // The expected date is formatted in the default locale and time zone from the same
        // milliseconds, so it is the local day of that time.
        String expected = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        assertEquals(expected, DateUtil.friendlyTime(DateUtil.timeStamp2Date("" + time, "yyyy-MM-dd HH:m:s")));
    }

    @Test
    public void textThatIsNotATimeComesBackUnchanged() {
        assertEquals("昨天", DateUtil.friendlyTime("昨天"));
        // null gives an empty string rather than null.
        assertEquals("", DateUtil.friendlyTime(null));
    }
}
