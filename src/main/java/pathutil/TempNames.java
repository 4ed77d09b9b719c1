package pathutil;

/**
 * Names of the files a copy goes through before it takes its final name.
 */
public final class TempNames {
    private TempNames() {
    }

    /** path with "." and suffix appended, e.g. "a/1.png" and "temp" give "a/1.png.temp". */
    public static String withSuffix(String path, String suffix) {
        return path + "." + suffix;
    }
}
