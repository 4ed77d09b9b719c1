package com.dranonix.art.generator.helper;

import java.util.Calendar;

/**
 * The 2023/24 holiday season of the template update popup: which festival templates are still
 * current. Windows in local time: up to Christmas Day (before 26 Dec 2023) the Christmas ones, from
 * 26 Dec to New Year's Eve the New Year ones, from 1 Jan to 24 Feb 2024 the Spring Festival ones;
 * after that none.
 */
public class FestivalHelper {
    private static final FestivalHelper INSTANCE = new FestivalHelper();

    static final long XMAS_END = at(2023, Calendar.DECEMBER, 26);
    static final long NEW_YEAR = at(2024, Calendar.JANUARY, 1);
    static final long SPRING_FESTIVAL_END = at(2024, Calendar.FEBRUARY, 25);

    public static FestivalHelper getInstance() {
        return INSTANCE;
    }

    private static long at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    long now() {
        return System.currentTimeMillis();
    }

    /** Christmas is over, New Year not yet. */
    public boolean isAfterXmas() {
        long t = now();
        return t >= XMAS_END && t < NEW_YEAR;
    }

    /** Up to Christmas Day. */
    public boolean isBeforeNewYear() {
        return now() < XMAS_END;
    }

    /** New Year is over, the Spring Festival season still on. */
    public boolean isAfterNewYear() {
        long t = now();
        return t >= NEW_YEAR && t < SPRING_FESTIVAL_END;
    }
}
