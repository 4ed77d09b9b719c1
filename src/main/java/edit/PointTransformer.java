/*
 * Drags one key point of a bound skeleton by a pixel delta by converting it to canvas coordinates
 * and back. bind must come first, and reset or an index of -1 makes translate do nothing.
 */
package edit;

import com.dranonix.art.generator.renderModel.Point;
import com.dranonix.art.generator.renderModel.Skeleton;

/** Moves the selected key point of a skeleton on the canvas (pixels). */
public class PointTransformer {
    private Skeleton skeleton;
    private int pointIdx = -1;
    private int width;
    private int height;

    public void bind(Skeleton skeleton, int pointIdx, int width, int height) {
        this.skeleton = skeleton;
        this.pointIdx = pointIdx;
        this.width = width;
        this.height = height;
    }

    public void reset() {
        skeleton = null;
        pointIdx = -1;
    }

    public void translate(float dx, float dy) {
        if (skeleton == null || pointIdx < 0) {
            return;
        }
        Point point = skeleton.getPoints()[pointIdx];
        if (point == null) {
            return;
        }
        // Example: width 1000, portW 800 and x 0.5 give 700 px; dx 40 makes 740, which is stored
        // back as 0.6.
        float[] coord = PoseUtils.calcPointCoord(skeleton, point, width, height);
        PoseUtils.setPointCoord(skeleton, point, coord[0] + dx, coord[1] + dy, width, height);
    }
}
