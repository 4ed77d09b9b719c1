package event;

/**
 * EventBus event: the projects of one kind changed (type: the poster's project kind, e.g. 1 dream,
 * 4 MV, 5 AI expand, 6 camera); the main screen refreshes its project tab.
 */
public class ProjectChangedEvent {
    public final int type;
    public long draftId;

    public ProjectChangedEvent(int type) {
        this.type = type;
    }

    public ProjectChangedEvent(int type, long draftId) {
        this.type = type;
        this.draftId = draftId;
    }
}
