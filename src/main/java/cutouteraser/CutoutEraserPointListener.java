package cutouteraser;

import android.graphics.PointF;

import com.dranonix.art.generator.activity.collageSticker.CutoutEraserActivity;
import com.dranonix.art.generator.view.cropper.TouchPointView;

/**
 * One-finger strokes of the cutout eraser's touch layer, for its activity; the brush is the one its
 * controls set: the Erase or Restore tab, and the size slider's radius (a part of the picture's
 * width, 0.01 to 0.135), kept the same on screen at any zoom.
 */
public class CutoutEraserPointListener implements TouchPointView.PointListener {
    public final CutoutEraserActivity activity;

    public CutoutEraserPointListener(CutoutEraserActivity activity) {
        this.activity = activity;
    }

    public boolean erasing() {
        return activity.eraseBtn.isSelected();
    }

    public float radius() {
        return (activity.radiusSeekBar.getProgress() / 800f + 0.01f) / activity.surfaceView.getScaleX();
    }

    /** The touch point as 0..1 of the picture. */
    public PointF onPicture(PointF point) {
        return CutoutEraserActivity.convertTouchPoint(activity, point);
    }
}
