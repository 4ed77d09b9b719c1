package event;

/** EventBus event: the main screen resumed. */
public class MainResumeEvent {
}
