package eraser;

import android.view.View;

import cutouteraser.CutoutEraserPointListener;

/**
 * The finger lifted from the cutout eraser, on the render thread: the stroke becomes one undo step,
 * and the brush marks go.
 */
public class AutoHintRunnable implements Runnable {
    public final CutoutEraserPointListener listener;

    public AutoHintRunnable(CutoutEraserPointListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CutoutEraserHelper.INSTANCE.endStroke(listener.erasing());
        listener.activity.lastTouchPoint = null;
        listener.activity.runOnUiThread(() -> {
            listener.activity.offsetBigView.setVisibility(View.INVISIBLE);
            listener.activity.offsetSmallView.setVisibility(View.INVISIBLE);
        });
        listener.activity.refreshUi();
    }
}
