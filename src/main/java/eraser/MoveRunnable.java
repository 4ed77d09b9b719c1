package eraser;

import android.graphics.PointF;

import cutouteraser.CutoutEraserPointListener;

/**
 * A finger moving on the cutout eraser, on the render thread: the brush is drawn from the last point
 * to this one.
 */
public class MoveRunnable implements Runnable {
    public final CutoutEraserPointListener listener;
    public final PointF point;

    public MoveRunnable(CutoutEraserPointListener listener, PointF point) {
        this.listener = listener;
        this.point = point;
    }

    @Override
    public void run() {
        PointF at = listener.onPicture(point);
        PointF last = listener.activity.lastTouchPoint == null ? at : listener.activity.lastTouchPoint;
        CutoutEraserHelper.INSTANCE.stroke(last.x, last.y, at.x, at.y, listener.radius(), listener.erasing());
        listener.activity.lastTouchPoint = at;
    }
}
