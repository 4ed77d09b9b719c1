package eraser;

import android.graphics.PointF;

import cutouteraser.CutoutEraserPointListener;

/**
 * A finger down on the cutout eraser, on the render thread: a stroke starts with a dab of the brush.
 */
public class PressRunnable implements Runnable {
    public final CutoutEraserPointListener listener;
    public final PointF point;

    public PressRunnable(CutoutEraserPointListener listener, PointF point) {
        this.listener = listener;
        this.point = point;
    }

    @Override
    public void run() {
        PointF at = listener.onPicture(point);
        CutoutEraserHelper helper = CutoutEraserHelper.INSTANCE;
        helper.beginStroke();
        helper.stroke(at.x, at.y, at.x, at.y, listener.radius(), listener.erasing());
        listener.activity.lastTouchPoint = at;
        listener.activity.hasUnsavedChanges = true;
    }
}
