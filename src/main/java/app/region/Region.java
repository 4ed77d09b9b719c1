/*
 * Represents a fixed set of regions as singleton instances, each with an int code that drives
 * country lookup, equality and hashing.
 */
package app.region;

import java.util.Arrays;

public final class Region {
    public static final Region DEFAULT = new Region(0);
    public static final Region CHINA = new Region(1);
    public static final Region GERMANY = new Region(2);
    public static final Region RUSSIA = new Region(3);
    public static final Region SINGAPORE = new Region(4);
    private final int code;

    /**
     * The constructor is private, so the five constants are the only instances.
     */
    private Region(int i) {
        this.code = i;
    }

    private int hashValues(Object... values) {
        return Arrays.hashCode(values);
    }

    public String getCountryCode() {
        int i = this.code;
        // Tests the code against 1 to 4 in turn. GERMANY (2) fails i != 1, passes i != 2 as false
        // and returns "DE", while DEFAULT's 0 falls through to "UNKNOWN".
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? "UNKNOWN" : "SG" : "RU" : "DE" : "CN";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact Region class, and compares codes only.
        if (obj != null && Region.class == obj.getClass()) {
            return this.code == ((Region) obj).code;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return hashValues(this.code);
    }
}
