package app.res;

/**
 * The build flavour: debug builds open the debug menus and test switches, release builds do not.
 * Both spellings of each name are read by the code; they hold the same value.
 */
public final class BuildFlavor {

    public static final String DEBUG = "debug";
    public static final String debug = DEBUG;
    public static final String RELEASE = "release";
    public static final String release = RELEASE;

    /** This build: a release build. */
    public static final String CURRENT = RELEASE;
    public static final String current = CURRENT;

    private BuildFlavor() {
    }
}
