package event;

/** Posted on the EventBus when the ad SDK has finished its set-up. */
public class SdkReadyEvent {
}
