package com.dranonix.art.generator.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Time constants and the app's day and time formats. */
public class AppConstants {
    public static final long TIME_UNIT = 60L * 60 * 1000;
    private static final long DAY = 24L * TIME_UNIT;
    /** Window in which at most three tasks may wait on the free channel. */
    public static final long SUBMIT_LIMIT_INTERVAL = 10L * 60 * 1000;

    public static long daysToMillis(int days) {
        return days * DAY;
    }

    /** Start (00:00 local time) of the current day: daily counters reset when it moves on. */
    public static long getNow() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Today as yyyy-MM-dd (local time). */
    public static String getDateStr() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** A moment as yyyy-MM-dd HH:mm (local time). */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
