package locale;

import java.util.Locale;

/** The device locale as requests send it: language and region (country) codes. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getCountry() {
        return getRegion();
    }
}
