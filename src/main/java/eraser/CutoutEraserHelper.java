package eraser;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dranonix.art.generator.bean.collageTemplate.cutout.SubEraserBaseOperate;
import com.dranonix.art.generator.bean.collageTemplate.cutout.SubEraserEraseOperate;
import com.dranonix.art.generator.bean.collageTemplate.cutout.SubEraserRestoreOperate;
import com.dranonix.art.generator.bean.collageTemplate.cutout.SubEraserAutoOperate;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Stack;

import app.context.AppContext;
import gl.FrameBuffer;

/**
 * The cutout eraser's state: the cutout picture, its mask (the alpha each pixel keeps, at
 * textureScale of the picture), the brush strokes that erase or restore the mask, and the undo and
 * redo steps with the mask before and after each. The GL ids are the renderer's copies of the same
 * pictures.
 */
public class CutoutEraserHelper {
    public static final CutoutEraserHelper INSTANCE = new CutoutEraserHelper();

    public Bitmap bitmap;
    public float textureScale = 1f;
    public int sourceTextureId = -1;
    public int maskTextureId = -1;
    public int outputTextureId = -1;
    public int lastMaskTextureId = -1;
    public FrameBuffer lastFrameBuffer;
    public final Stack<SubEraserBaseOperate> undoStack = new Stack<>();
    public final Stack<SubEraserBaseOperate> redoStack = new Stack<>();
    public int maxUndoCount = 20;
    public final OperateExecutor eraseExecutor = new OperateExecutor();
    public final OperateExecutor restoreExecutor = new OperateExecutor();
    public final OperateExecutor reverseExecutor = new OperateExecutor();
    /** Run after the mask changes (a stroke, an undo, a redo), to show it. */
    public Runnable onMaskChanged;

    /** The mask's alpha per pixel, maskWidth x maskHeight. */
    private int[] mask;
    private int maskWidth;
    private int maskHeight;
    private int[] strokeStart;
    private final Map<SubEraserBaseOperate, int[][]> states = new IdentityHashMap<>();

    /** Undoes and redoes one kind of step by putting back the mask before or after it. */
    public class OperateExecutor {
        public void undo(SubEraserBaseOperate operate) {
            apply(operate, 0);
        }

        public void redo(SubEraserBaseOperate operate) {
            apply(operate, 1);
        }

        private void apply(SubEraserBaseOperate operate, int which) {
            synchronized (CutoutEraserHelper.this) {
                int[][] state = states.get(operate);
                if (state != null) {
                    mask = state[which].clone();
                    maskChanged();
                }
            }
        }
    }

    /** Starts on a cutout: its mask is whole (every pixel kept), at most 1024 pixels a side. */
    public synchronized void start(Bitmap cutout) {
        bitmap = cutout;
        textureScale = Math.min(1f, 1024f / Math.max(cutout.getWidth(), cutout.getHeight()));
        maskWidth = Math.max(1, (int) (cutout.getWidth() * textureScale));
        maskHeight = Math.max(1, (int) (cutout.getHeight() * textureScale));
        mask = new int[maskWidth * maskHeight];
        java.util.Arrays.fill(mask, 255);
        strokeStart = null;
        undoStack.clear();
        redoStack.clear();
        states.clear();
    }

    public synchronized void beginStroke() {
        strokeStart = mask.clone();
    }

    /**
     * Brushes the mask at u, v (0..1 of the picture) with a round brush of radius (a part of the
     * picture's width): erasing clears it there, restoring makes it whole again.
     */
    public void stamp(float u, float v, float radius, boolean erase) {
        float cx = u * maskWidth;
        float cy = v * maskHeight;
        float r = radius * maskWidth;
        int value = erase ? 0 : 255;
        for (int y = Math.max(0, (int) (cy - r)); y <= Math.min(maskHeight - 1, (int) (cy + r)); y++) {
            for (int x = Math.max(0, (int) (cx - r)); x <= Math.min(maskWidth - 1, (int) (cx + r)); x++) {
                float dx = x + 0.5f - cx;
                float dy = y + 0.5f - cy;
                if (dx * dx + dy * dy <= r * r) {
                    mask[y * maskWidth + x] = value;
                }
            }
        }
    }

    /** Brushes along the line from (u0, v0) to (u1, v1), a stamp every quarter radius. */
    public synchronized void stroke(float u0, float v0, float u1, float v1, float radius, boolean erase) {
        float length = (float) Math.hypot((u1 - u0), (v1 - v0) * maskHeight / maskWidth);
        int steps = Math.max(1, (int) Math.ceil(length / Math.max(radius / 4f, 1e-4f)));
        for (int i = 1; i <= steps; i++) {
            stamp(u0 + (u1 - u0) * i / steps, v0 + (v1 - v0) * i / steps, radius, erase);
        }
        maskChanged();
    }

    /** Drops the stroke under way: the mask is as it was before it. */
    public synchronized void cancelStroke() {
        if (strokeStart != null) {
            mask = strokeStart;
            strokeStart = null;
            maskChanged();
        }
    }

    /** Ends the stroke under way as one undo step, an erase or a restore. */
    public synchronized void endStroke(boolean erase) {
        if (strokeStart == null) {
            return;
        }
        int[] before = strokeStart;
        strokeStart = null;
        push(erase ? new SubEraserEraseOperate(null, null, -1, -1) : new SubEraserRestoreOperate(null, null, -1, -1), before);
    }

    /** Keeps only what the segmentation mask (a picture of the mask's size, its alpha) keeps, as one undo step. */
    public synchronized void autoErase(Bitmap segmentation) {
        int[] before = mask.clone();
        int[] pixels = new int[maskWidth * maskHeight];
        segmentation.getPixels(pixels, 0, maskWidth, 0, 0, maskWidth, maskHeight);
        for (int i = 0; i < mask.length; i++) {
            mask[i] = mask[i] * (pixels[i] >>> 24) / 255;
        }
        push(new SubEraserAutoOperate(null, null, -1, -1), before);
        maskChanged();
    }

    private void push(SubEraserBaseOperate operate, int[] before) {
        if (undoStack.size() >= maxUndoCount) {
            SubEraserBaseOperate oldest = undoStack.get(0);
            undoStack.remove(oldest);
            releaseOperate(oldest);
        }
        states.put(operate, new int[][]{before, mask.clone()});
        undoStack.add(operate);
        onOperatePushed();
    }

    /** A new step ends what could be redone. */
    public void onOperatePushed() {
        while (!redoStack.isEmpty()) {
            releaseOperate(redoStack.pop());
        }
    }

    /** Frees a step: its masks, and its frame buffers when the renderer made some. */
    public void releaseOperate(SubEraserBaseOperate operate) {
        states.remove(operate);
        if (operate.frameBuffer != null) {
            operate.frameBuffer.release();
            operate.frameBuffer = null;
        }
        if (operate.oldFrameBuffer != null) {
            operate.oldFrameBuffer.release();
            operate.oldFrameBuffer = null;
        }
    }

    /** A picture of the mask's size, black with the mask as alpha, for the segmentation to fill in. */
    public synchronized Bitmap createMaskBitmap() {
        Bitmap segmentation = Bitmap.createBitmap(maskWidth, maskHeight, Bitmap.Config.ARGB_8888);
        segmentation.eraseColor(Color.BLACK);
        return segmentation;
    }

    /** The cutout with the mask applied: each pixel keeps the part of its alpha that the mask keeps. */
    public synchronized Bitmap createOutput() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            int my = Math.min(maskHeight - 1, (int) (y * textureScale));
            for (int x = 0; x < width; x++) {
                int keep = mask[my * maskWidth + Math.min(maskWidth - 1, (int) (x * textureScale))];
                int pixel = pixels[y * width + x];
                int alpha = (pixel >>> 24) * keep / 255;
                pixels[y * width + x] = (alpha << 24) | (pixel & 0xFFFFFF);
            }
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /** "Undo Erase" and the like, from the action's and the step's names. */
    public String buildActionText(int actionRes, int stepRes) {
        return AppContext.context.getString(actionRes) + " " + AppContext.context.getString(stepRes);
    }

    private void maskChanged() {
        if (onMaskChanged != null) {
            onMaskChanged.run();
        }
    }
}
