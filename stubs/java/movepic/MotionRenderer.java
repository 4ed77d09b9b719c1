package movepic;

import android.graphics.Bitmap;
import android.graphics.PointF;

import androidx.core.graphics.ColorUtils;

import com.dranonix.art.generator.effectmovepic.model.movepic.motion.ArrowPath;
import com.dranonix.art.generator.effectmovepic.model.movepic.motion.MarkPointF;
import com.dranonix.art.generator.effectmovepic.model.movepic.motion.TouchPointF;

import java.io.File;
import java.io.IOException;
import java.util.List;

import exporter.Mp4Encoder;
import state.FreezeState;

/**
 * Stand-in for the moving-picture engine's GL renderer (not part of this tree). It moves the
 * picture's pixels on the CPU: each motion arrow pulls the pixels near it along its direction,
 * anchor points and painted freeze strokes hold theirs still, and the motion loops every
 * LOOP_SECONDS / speed seconds (two shifted copies of the picture cross-fade, so the loop has no
 * seam). The effect of the AI effect config is not drawn (its data is hidden, see
 * EncryptShaderUtil). export writes LOOP_SECONDS of frames as an MP4.
 */
public class MotionRenderer {
    public static final float LOOP_SECONDS = 2f;
    public static final int FPS = 15;
    private static final float FREEZE_RADIUS = 24f;

    private final int width;
    private final int height;
    private final int[] source;
    private final float[] flowX;
    private final float[] flowY;
    private final int[] frame;

    public MotionRenderer(Bitmap picture, List<PointF> anchors, List<ArrowPath> arrows, FreezeState freeze) {
        width = picture.getWidth();
        height = picture.getHeight();
        source = new int[width * height];
        picture.getPixels(source, 0, width, 0, 0, width, height);
        frame = new int[width * height];
        flowX = new float[width * height];
        flowY = new float[width * height];
        float[] weight = new float[width * height];
        float travel = Math.min(width, height) / 8f;
        for (ArrowPath arrow : arrows) {
            for (MarkPointF segment : arrow.getSegMarkPoint2()) {
                float dx = segment.end.x - segment.start.x;
                float dy = segment.end.y - segment.start.y;
                float length = (float) Math.sqrt(dx * dx + dy * dy);
                if (length > 0) {
                    addFlow(weight, segment, dx / length * travel, dy / length * travel);
                }
            }
        }
        for (PointF anchor : anchors) {
            addFlow(weight, new MarkPointF(anchor, anchor), 0, 0);
        }
        for (int i = 0; i < flowX.length; i++) {
            if (weight[i] > 0) {
                flowX[i] /= weight[i];
                flowY[i] /= weight[i];
            }
        }
        if (freeze.freezeMode == 1) {
            for (List<TouchPointF> stroke : freeze.fullEraserPathList) {
                for (TouchPointF point : stroke) {
                    holdStill(point);
                }
            }
        }
    }

    /** Adds a source of motion (dx, dy per loop) whose pull falls off with the square of the distance. */
    private void addFlow(float[] weight, MarkPointF segment, float dx, float dy) {
        for (int y = 0, i = 0; y < height; y++) {
            for (int x = 0; x < width; x++, i++) {
                double d = MarkPointF.pointToSegDist(x, y, segment.start.x, segment.start.y, segment.end.x, segment.end.y);
                float w = (float) (1.0 / (d * d + 1.0));
                flowX[i] += w * dx;
                flowY[i] += w * dy;
                weight[i] += w;
            }
        }
    }

    private void holdStill(PointF point) {
        int r = (int) FREEZE_RADIUS;
        for (int y = Math.max(0, (int) point.y - r); y <= Math.min(height - 1, (int) point.y + r); y++) {
            for (int x = Math.max(0, (int) point.x - r); x <= Math.min(width - 1, (int) point.x + r); x++) {
                if ((x - point.x) * (x - point.x) + (y - point.y) * (y - point.y) <= FREEZE_RADIUS * FREEZE_RADIUS) {
                    flowX[y * width + x] = 0;
                    flowY[y * width + x] = 0;
                }
            }
        }
    }

    /** Where in the loop the picture is after seconds of playing at speed: 0 to 1. */
    public static float phaseAt(float seconds, float speed) {
        float loops = seconds * speed / LOOP_SECONDS;
        return loops - (float) Math.floor(loops);
    }

    /** The picture at phase (0 to 1) of its loop. */
    public Bitmap frame(float phase) {
        for (int y = 0, i = 0; y < height; y++) {
            for (int x = 0; x < width; x++, i++) {
                int a = sample(x - phase * flowX[i], y - phase * flowY[i]);
                int b = sample(x + (1 - phase) * flowX[i], y + (1 - phase) * flowY[i]);
                frame[i] = ColorUtils.blendARGB(a, b, phase);
            }
        }
        return Bitmap.createBitmap(frame, width, height, Bitmap.Config.ARGB_8888);
    }

    private int sample(float x, float y) {
        int sx = Math.max(0, Math.min(width - 1, Math.round(x)));
        int sy = Math.max(0, Math.min(height - 1, Math.round(y)));
        return source[sy * width + sx];
    }

    /**
     * Writes one loop at speed as an H.264 MP4 to out; progress gets the share done (0 to 1) after
     * each frame.
     */
    public void export(File out, float speed, Progress progress) throws IOException {
        Mp4Encoder encoder = new Mp4Encoder(out, FPS);
        int frames = Math.max(2, Math.round(FPS * LOOP_SECONDS / Math.max(speed, 0.1f)));
        for (int i = 0; i < frames; i++) {
            encoder.addFrame(frame((float) i / frames));
            if (progress != null) {
                progress.onProgress((i + 1f) / frames);
            }
        }
        encoder.finish();
    }

    public interface Progress {
        void onProgress(float done);
    }
}
