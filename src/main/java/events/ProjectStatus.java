package events;

/**
 * The state of a project as the project lists show it (AiExpandDraftManager.getStateCode).
 */
public final class ProjectStatus {
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_ILLEGAL = 3;

    private ProjectStatus() {
    }
}
