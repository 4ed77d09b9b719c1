package event;

/** EventBus event: a dream task started; data is the task's draft for the project tab. */
public class DreamTaskStartEvent {
    public final Object data;

    public DreamTaskStartEvent(Object data) {
        this.data = data;
    }
}
