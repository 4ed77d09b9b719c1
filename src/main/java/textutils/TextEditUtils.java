package textutils;

/**
 * Edits of typed text.
 */
public final class TextEditUtils {
    private TextEditUtils() {
    }

    /**
     * text without count characters that end fromEnd characters before its end, e.g. ("12AB", 1, 0)
     * gives "12A".
     */
    public static String deleteChars(String text, int count, int fromEnd) {
        int end = Math.max(0, text.length() - fromEnd);
        int start = Math.max(0, end - count);
        return text.substring(0, start) + text.substring(end);
    }
}
