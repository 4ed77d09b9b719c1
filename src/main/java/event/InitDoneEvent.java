package event;

/** Posted on the EventBus when the start-up SDKs and the consent answer are ready. */
public class InitDoneEvent {
}
