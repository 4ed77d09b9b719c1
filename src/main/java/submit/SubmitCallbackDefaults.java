package submit;

/** The default answers of a SubmitCallback that has no state of its own. */
public final class SubmitCallbackDefaults {
    private SubmitCallbackDefaults() {
    }

    /** Never cancelled. */
    public static boolean onCancel(SubmitCallback callback) {
        return false;
    }
}
