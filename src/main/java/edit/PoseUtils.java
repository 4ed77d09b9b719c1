package edit;

import android.graphics.RectF;

import com.dranonix.art.generator.renderModel.Point;
import com.dranonix.art.generator.renderModel.PointMes;
import com.dranonix.art.generator.renderModel.Pose;
import com.dranonix.art.generator.renderModel.Skeleton;

import java.util.Collections;
import java.util.List;

/**
 * Geometry of the pose editor. A skeleton's points lie in -1..1 over its viewport (portW x portH
 * pixels), which is centred on the canvas: x = width / 2 + p.x * portW / 2.
 */
public class PoseUtils {

    /** The skeleton of the pose with the hit's skeleton id, or null. */
    public static Skeleton findSkeleton(Pose pose, PointMes pointMes) {
        if (pose == null || pointMes == null) {
            return null;
        }
        for (Skeleton skeleton : pose.skeletons) {
            if (skeleton.getId() == pointMes.skeletonId) {
                return skeleton;
            }
        }
        return null;
    }

    public static void clear(Pose pose) {
        pose.skeletons.clear();
    }

    /** Where a point of the skeleton lies on a width x height canvas, in pixels. */
    public static float[] calcPointCoord(Skeleton skeleton, Point point, int width, int height) {
        return new float[]{width / 2f + point.x * skeleton.getPortW() / 2f, height / 2f + point.y * skeleton.getPortH() / 2f};
    }

    /** Moves a canvas position (pixels) back into the point's -1..1 space. */
    static void setPointCoord(Skeleton skeleton, Point point, float x, float y, int width, int height) {
        point.set((x - width / 2f) * 2f / skeleton.getPortW(), (y - height / 2f) * 2f / skeleton.getPortH());
    }

    /**
     * Lays every skeleton out for a viewport of width x height pixels: its points keep their
     * shape (the old viewport is fitted into the new one) and its port becomes the viewport. A
     * skeleton with no viewport yet takes the new one as it is.
     */
    public static void calcAndSetPortSize(Pose pose, int width, int height) {
        for (Skeleton skeleton : pose.skeletons) {
            int portW = skeleton.getPortW();
            int portH = skeleton.getPortH();
            if (portW > 0 && portH > 0 && width > 0 && height > 0) {
                float scale = Math.min(width * 1f / portW, height * 1f / portH);
                float sx = portW * scale / width;
                float sy = portH * scale / height;
                for (Point point : skeleton.getPoints()) {
                    if (point != null) {
                        point.set(point.x * sx, point.y * sy);
                    }
                }
            }
            skeleton.setPortW(width);
            skeleton.setPortH(height);
        }
    }

    /** The frame of the skeleton on the canvas, unrotated (the view turns it by the rotation). */
    public static RectF calcSkeletonFrame(Skeleton skeleton, int width, int height) {
        return calcFrame(Collections.singletonList(skeleton), skeleton.getRotation(), width, height);
    }

    /**
     * The bounds of the skeletons' points in the frame turned by rotation degrees, placed so that
     * turning the rect about its own centre by rotation covers the points.
     */
    static RectF calcFrame(List<Skeleton> skeletons, float rotation, int width, int height) {
        float[] centre = calcCentroid(skeletons, width, height);
        double rad = Math.toRadians(-rotation);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        RectF rect = null;
        for (Skeleton skeleton : skeletons) {
            for (Point point : skeleton.getPoints()) {
                if (point == null) {
                    continue;
                }
                float[] p = calcPointCoord(skeleton, point, width, height);
                float dx = p[0] - centre[0];
                float dy = p[1] - centre[1];
                float x = dx * cos - dy * sin;
                float y = dx * sin + dy * cos;
                if (rect == null) {
                    rect = new RectF(x, y, x, y);
                } else {
                    rect.union(x, y);
                }
            }
        }
        if (rect == null) {
            return new RectF(centre[0], centre[1], centre[0], centre[1]);
        }
        // The rect's own centre, turned back by rotation about the centroid, is where it lies.
        double back = Math.toRadians(rotation);
        float mx = rect.centerX();
        float my = rect.centerY();
        float cx = centre[0] + (float) (mx * Math.cos(back) - my * Math.sin(back));
        float cy = centre[1] + (float) (mx * Math.sin(back) + my * Math.cos(back));
        float halfW = rect.width() / 2f;
        float halfH = rect.height() / 2f;
        return new RectF(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
    }

    /** The mean canvas position of the skeletons' points. */
    static float[] calcCentroid(List<Skeleton> skeletons, int width, int height) {
        float sx = 0;
        float sy = 0;
        int n = 0;
        for (Skeleton skeleton : skeletons) {
            for (Point point : skeleton.getPoints()) {
                if (point != null) {
                    float[] p = calcPointCoord(skeleton, point, width, height);
                    sx += p[0];
                    sy += p[1];
                    n++;
                }
            }
        }
        return n == 0 ? new float[]{width / 2f, height / 2f} : new float[]{sx / n, sy / n};
    }

    /** Moves, scales (about cx, cy) and turns (degrees, about cx, cy) the skeletons' points. */
    static void transform(List<Skeleton> skeletons, float cx, float cy, float dx, float dy, float scale, float degrees, int width, int height) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        for (Skeleton skeleton : skeletons) {
            for (Point point : skeleton.getPoints()) {
                if (point == null) {
                    continue;
                }
                float[] p = calcPointCoord(skeleton, point, width, height);
                float x = (p[0] - cx) * scale;
                float y = (p[1] - cy) * scale;
                setPointCoord(skeleton, point, cx + x * cos - y * sin + dx, cy + x * sin + y * cos + dy, width, height);
            }
            skeleton.setRotation(skeleton.getRotation() + degrees);
        }
    }
}
