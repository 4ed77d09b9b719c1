package event;

/** EventBus event: a notice board should be shown on the main screen. */
public class NoticeBoardEvent {
}
