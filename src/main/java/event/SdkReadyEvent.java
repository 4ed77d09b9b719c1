package event;

/** EventBus event: the SDKs were initialised. */
public class SdkReadyEvent {
}
