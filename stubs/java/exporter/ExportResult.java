package exporter;

/** Stand-in for the template video engine's export outcome: 1000 is a finished video. */
public class ExportResult {
    public static final int CODE_SUCCESS = 1000;
    /** No renderer in this build: nothing was written. */
    public static final int CODE_NO_RENDERER = -1;

    public final int code;

    public ExportResult(int code) {
        this.code = code;
    }
}
