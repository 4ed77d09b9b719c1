package events;

/** EventBus event: the state of an enhance task changed. */
public class EnhanceTaskEvent {
}
