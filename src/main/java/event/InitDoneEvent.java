package event;

/** EventBus event: app start-up (consent, init) finished. */
public class InitDoneEvent {
}
