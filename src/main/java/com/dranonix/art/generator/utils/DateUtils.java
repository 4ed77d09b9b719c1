package com.dranonix.art.generator.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Today's date on this device, as the card requests send it (the day the daily cards are for). */
public final class DateUtils {
    private DateUtils() {
    }

    /** Today as yyyy-MM-dd in the device's time zone. */
    public static String getDateStr() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
