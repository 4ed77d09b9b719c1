package events;

/** EventBus event: enhance drawing started (true) or ended (false). */
public class DrawingStateEvent {
    public final boolean drawing;

    public DrawingStateEvent(boolean drawing) {
        this.drawing = drawing;
    }
}
