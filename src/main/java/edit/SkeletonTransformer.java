package edit;

import android.graphics.RectF;

import com.dranonix.art.generator.renderModel.Skeleton;

import java.util.Collections;
import java.util.List;

/** Moves, scales and turns the selected skeleton on the canvas (pixels, degrees). */
public class SkeletonTransformer {
    private Skeleton skeleton;
    private int width;
    private int height;

    /** A null skeleton unbinds; the calls below then do nothing. */
    public void bind(Skeleton skeleton, int width, int height) {
        this.skeleton = skeleton;
        this.width = width;
        this.height = height;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public void translate(float dx, float dy) {
        apply(dx, dy, 1f, 0f);
    }

    public void scale(float factor) {
        apply(0f, 0f, factor, 0f);
    }

    public void rotate(float degrees) {
        apply(0f, 0f, 1f, degrees);
    }

    /**
     * The frame's corner handle pressed at (x, y) moved by (dx, dy): the skeleton is scaled and
     * turned about the frame's centre so that the handle follows the finger.
     */
    public void dragHandle(float x, float y, float dx, float dy) {
        if (skeleton == null) {
            return;
        }
        RectF frame = PoseUtils.calcSkeletonFrame(skeleton, width, height);
        float[] change = handleChange(frame.centerX(), frame.centerY(), x, y, dx, dy);
        apply(0f, 0f, change[0], change[1]);
    }

    private void apply(float dx, float dy, float scale, float degrees) {
        if (skeleton == null) {
            return;
        }
        List<Skeleton> skeletons = Collections.singletonList(skeleton);
        RectF frame = PoseUtils.calcSkeletonFrame(skeleton, width, height);
        PoseUtils.transform(skeletons, frame.centerX(), frame.centerY(), dx, dy, scale, degrees, width, height);
    }

    /** The scale factor and turn (degrees) that take (x, y) to (x + dx, y + dy) about (cx, cy). */
    static float[] handleChange(float cx, float cy, float x, float y, float dx, float dy) {
        float fromX = x - cx;
        float fromY = y - cy;
        float toX = fromX + dx;
        float toY = fromY + dy;
        float from = (float) Math.hypot(fromX, fromY);
        if (from < 1f) {
            return new float[]{1f, 0f};
        }
        float scale = (float) Math.hypot(toX, toY) / from;
        float degrees = (float) Math.toDegrees(Math.atan2(toY, toX) - Math.atan2(fromY, fromX));
        return new float[]{scale, degrees};
    }
}
