package exporter;

/** Stand-in for the template video engine's export outcome: 1000 is a finished video. */
public class ExportResult {
    public static final int CODE_SUCCESS = 1000;
    /** Nothing was written: the template has no pictures, or one could not be read or encoded. */
    public static final int CODE_FAILED = -1;

    public final int code;

    public ExportResult(int code) {
        this.code = code;
    }
}
