package events;

/** EventBus event: the purchase/appeal restore state changed; settings refresh the restore entry. */
public class RestoreEvent {
}
