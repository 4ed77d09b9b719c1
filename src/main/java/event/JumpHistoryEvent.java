package event;

/** EventBus event: the user should be taken to the history page. */
public class JumpHistoryEvent {
}
