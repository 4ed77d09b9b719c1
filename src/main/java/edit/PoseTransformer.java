package edit;

import android.graphics.RectF;

import com.dranonix.art.generator.renderModel.Pose;

/**
 * Moves, scales and turns the preset pose being placed (all its skeletons together) and tells
 * its frame: the size unturned, the centre and the turn in degrees.
 */
public class PoseTransformer {
    private Pose pose;
    private float rotation;
    private int width;
    private int height;

    public void bind(Pose pose, int width, int height) {
        bindWithRotation(pose, width, height, 0f);
    }

    /** Binds a pose that already stands turned by rotation degrees. */
    public void bindWithRotation(Pose pose, int width, int height, float rotation) {
        this.pose = pose;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public void reset() {
        pose = null;
        rotation = 0f;
    }

    public boolean isBound() {
        return pose != null;
    }

    public float getRotation() {
        return rotation;
    }

    public float getWidth() {
        return pose == null ? 0f : frame().width();
    }

    public float getHeight() {
        return pose == null ? 0f : frame().height();
    }

    public float getCenterX() {
        return pose == null ? width / 2f : frame().centerX();
    }

    public float getCenterY() {
        return pose == null ? height / 2f : frame().centerY();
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

    /** The frame's handle pressed at (x, y) moved by (dx, dy): scales and turns the pose. */
    public void dragHandle(float x, float y, float dx, float dy) {
        if (pose == null) {
            return;
        }
        RectF frame = frame();
        float[] change = SkeletonTransformer.handleChange(frame.centerX(), frame.centerY(), x, y, dx, dy);
        apply(0f, 0f, change[0], change[1]);
    }

    private RectF frame() {
        return PoseUtils.calcFrame(pose.skeletons, rotation, width, height);
    }

    private void apply(float dx, float dy, float scale, float degrees) {
        if (pose == null) {
            return;
        }
        RectF frame = frame();
        PoseUtils.transform(pose.skeletons, frame.centerX(), frame.centerY(), dx, dy, scale, degrees, width, height);
        rotation += degrees;
    }
}
