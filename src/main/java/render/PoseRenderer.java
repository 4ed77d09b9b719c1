package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dranonix.art.generator.renderModel.Point;
import com.dranonix.art.generator.renderModel.PointMes;
import com.dranonix.art.generator.renderModel.Pose;
import com.dranonix.art.generator.renderModel.RatioHelper;
import com.dranonix.art.generator.renderModel.Skeleton;
import com.dranonix.art.generator.utils.DisplayUtils;

import pose.PosePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Draws the skeletons of a pose on a canvas: each limb as a coloured line between two of the 18
 * key points, each key point as a dot. A skeleton's points lie in -1..1 over its viewport
 * (portW x portH pixels, the pose's viewport when it has none), centred on the canvas. The pose
 * editor also renders the pose's control image with it (pose/{poseId}.png), one after another on
 * a background thread.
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
        linePaint.setStrokeWidth(strokeWidth);
        for (Skeleton skeleton : pose.skeletons) {
            boolean skeletonSelected = selected != null && selected.skeletonId == skeleton.getId();
            float sx = (skeleton.getPortW() > 0 ? skeleton.getPortW() : port[0]) / 2f;
            float sy = (skeleton.getPortH() > 0 ? skeleton.getPortH() : port[1]) / 2f;
            float left = cw / 2f;
            float top = ch / 2f;
            Point[] points = skeleton.getPoints();
            for (int i = 0; i < LIMBS.length; i++) {
                Point a = points[LIMBS[i][0]];
                Point b = points[LIMBS[i][1]];
                if (a == null || b == null) {
                    continue;
                }
                linePaint.setColor(COLORS[i % COLORS.length]);
                canvas.drawLine(left + a.x * sx, top + a.y * sy, left + b.x * sx, top + b.y * sy, linePaint);
            }
            for (int i = 0; i < points.length; i++) {
                if (points[i] == null) {
                    continue;
                }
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

    private ExecutorService executor;

    /** Renders the pose's control image in the background. */
    public void updatePreview(Pose pose, int width, int height) {
        renderThen(pose, width, height, null);
    }

    /**
     * Renders the pose's control image (its viewport on a width x height canvas, black behind the
     * skeletons) to pose/{poseId}.png in the background, then runs then on that thread.
     */
    public void renderThen(Pose pose, int width, int height, Runnable then) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(() -> {
            float[] port = new float[2];
            RatioHelper.getViewportSize(width, height, pose.getRatioValue(), port);
            if (port[0] >= 1 && port[1] >= 1) {
                Bitmap bitmap = Bitmap.createBitmap(Math.round(port[0]), Math.round(port[1]), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.BLACK);
                PoseRenderer renderer = new PoseRenderer();
                renderer.setPose(pose);
                renderer.draw(canvas, DisplayUtils.dpToPx(4));
                File file = new File(PosePaths.thumbnailPath(pose.getId()));
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    android.util.Log.e("PoseRenderer", "render " + pose.getId(), e);
                }
                bitmap.recycle();
            }
            if (then != null) {
                then.run();
            }
        });
    }

    /** Stops the render thread once the renders asked for are done. */
    public void release() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
