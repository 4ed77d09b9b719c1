package render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dranonix.art.generator.renderModel.Point;
import com.dranonix.art.generator.renderModel.PointMes;
import com.dranonix.art.generator.renderModel.Pose;
import com.dranonix.art.generator.renderModel.RatioHelper;
import com.dranonix.art.generator.renderModel.Skeleton;

/**
 * Draws the skeletons of a pose on a canvas: each limb as a coloured line between two of the 18
 * key points, each key point as a dot. A skeleton's points are laid out for its viewport
 * (portW x portH) and are scaled into the pose's viewport, centred on the canvas.
 */
public class PoseRenderer {
    /** Neck to the limbs, then the head: pairs of key point indexes. */
    private static final int[][] LIMBS = {
            {1, 2}, {1, 5}, {2, 3}, {3, 4}, {5, 6}, {6, 7}, {1, 8}, {8, 9}, {9, 10},
            {1, 11}, {11, 12}, {12, 13}, {1, 0}, {0, 14}, {14, 16}, {0, 15}, {15, 17}};
    private static final int[] COLORS = {
            0xFFFF0000, 0xFFFF5500, 0xFFFFAA00, 0xFFFFFF00, 0xFFAAFF00, 0xFF55FF00, 0xFF00FF00,
            0xFF00FF55, 0xFF00FFAA, 0xFF00FFFF, 0xFF00AAFF, 0xFF0055FF, 0xFF0000FF, 0xFF5500FF,
            0xFFAA00FF, 0xFFFF00FF, 0xFFFF00AA, 0xFFFF0055};

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Pose pose;

    public PoseRenderer() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStyle(Paint.Style.FILL);
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public void draw(Canvas canvas, float strokeWidth) {
        drawWithSelectedPoint(null, canvas, strokeWidth);
    }

    /** The selected key point gets a white ring; the other dots of a selected skeleton are white. */
    public void drawWithSelectedPoint(PointMes selected, Canvas canvas, float strokeWidth) {
        if (pose == null) {
            return;
        }
        float cw = canvas.getWidth();
        float ch = canvas.getHeight();
        float[] port = new float[2];
        RatioHelper.getViewportSize(cw, ch, pose.getRatioValue(), port);
        float left = (cw - port[0]) / 2f;
        float top = (ch - port[1]) / 2f;
        linePaint.setStrokeWidth(strokeWidth);
        for (Skeleton skeleton : pose.skeletons) {
            boolean skeletonSelected = selected != null && selected.skeletonId == skeleton.getId();
            float sx = skeleton.getPortW() > 0 ? port[0] / skeleton.getPortW() : 1f;
            float sy = skeleton.getPortH() > 0 ? port[1] / skeleton.getPortH() : 1f;
            Point[] points = skeleton.getPoints();
            for (int i = 0; i < LIMBS.length; i++) {
                Point a = points[LIMBS[i][0]];
                Point b = points[LIMBS[i][1]];
                linePaint.setColor(COLORS[i % COLORS.length]);
                canvas.drawLine(left + a.x * sx, top + a.y * sy, left + b.x * sx, top + b.y * sy, linePaint);
            }
            for (int i = 0; i < points.length; i++) {
                float x = left + points[i].x * sx;
                float y = top + points[i].y * sy;
                boolean pointSelected = skeletonSelected && selected.pointIdx == i;
                if (pointSelected) {
                    pointPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, strokeWidth * 1.6f, pointPaint);
                }
                pointPaint.setColor(skeletonSelected && !pointSelected ? Color.WHITE : COLORS[i % COLORS.length]);
                canvas.drawCircle(x, y, strokeWidth, pointPaint);
            }
        }
    }
}
