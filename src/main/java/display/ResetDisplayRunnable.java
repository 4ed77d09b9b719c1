package display;

import cutouteraser.CutoutEraserHost;
import eraser.CutoutEraserHelper;

/**
 * A second finger came down on the cutout eraser, on the render thread: it is a zoom or a pan, not a
 * stroke, so the stroke the first finger began is dropped.
 */
public class ResetDisplayRunnable implements Runnable {
    public final CutoutEraserHost host;

    public ResetDisplayRunnable(CutoutEraserHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        CutoutEraserHelper.INSTANCE.cancelStroke();
        host.activity.lastTouchPoint = null;
    }
}
