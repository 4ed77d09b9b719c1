package com.dranonix.art.generator.activity.inpaint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The picture with its mask over it (red, half transparent). A finger paints the mask, or erases
 * it in eraser mode; every stroke and every automatic selection can be undone and redone.
 * The mask has the picture's size: painted pixels are opaque white, the rest transparent.
 */
public class MaskPaintView extends View {
    private static final int MAX_HISTORY = 20;

    private Bitmap image;
    private Bitmap mask;
    private Canvas maskCanvas;
    private final Matrix imageToView = new Matrix();
    private final Matrix viewToImage = new Matrix();
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint overlay = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path path = new Path();
    private final Deque<Bitmap> undo = new ArrayDeque<>();
    private final Deque<Bitmap> redo = new ArrayDeque<>();
    private boolean eraser;
    private float brushSizeDp = 30f;
    private Runnable onChanged;

    public MaskPaintView(Context context) {
        super(context);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        brush.setColor(Color.WHITE);
        overlay.setColorFilter(new PorterDuffColorFilter(0x99FF3355, PorterDuff.Mode.SRC_IN));
    }

    public void setImage(Bitmap image) {
        this.image = image;
        mask = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(mask);
        undo.clear();
        redo.clear();
        updateMatrix();
        invalidate();
    }

    public Bitmap getImage() {
        return image;
    }

    public Bitmap getMask() {
        return mask;
    }

    public void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public boolean isEraser() {
        return eraser;
    }

    public void setBrushSizeDp(float sizeDp) {
        brushSizeDp = Math.max(4f, sizeDp);
    }

    public boolean canUndo() {
        return !undo.isEmpty();
    }

    public boolean canRedo() {
        return !redo.isEmpty();
    }

    /** True when some of the picture is selected. */
    public boolean hasMask() {
        if (mask == null) return false;
        int w = mask.getWidth();
        int h = mask.getHeight();
        int step = Math.max(1, Math.min(w, h) / 64);
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                if (Color.alpha(mask.getPixel(x, y)) > 0) return true;
            }
        }
        return false;
    }

    private void remember() {
        undo.push(mask.copy(Bitmap.Config.ARGB_8888, true));
        while (undo.size() > MAX_HISTORY) undo.removeLast().recycle();
        for (Bitmap b : redo) b.recycle();
        redo.clear();
    }

    private void restore(Bitmap state) {
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(state, 0, 0, null);
        invalidate();
        changed();
    }

    public void undo() {
        if (undo.isEmpty()) return;
        redo.push(mask.copy(Bitmap.Config.ARGB_8888, true));
        Bitmap state = undo.pop();
        restore(state);
        state.recycle();
    }

    public void redo() {
        if (redo.isEmpty()) return;
        undo.push(mask.copy(Bitmap.Config.ARGB_8888, true));
        Bitmap state = redo.pop();
        restore(state);
        state.recycle();
    }

    public void clear() {
        if (mask == null) return;
        remember();
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
        changed();
    }

    /**
     * Adds an automatic selection: [selection] is scaled to the picture and its bright or opaque
     * pixels are added to the mask (or, inverted, the others).
     */
    public void addSelection(Bitmap selection, boolean invert) {
        if (mask == null || selection == null) return;
        remember();
        Bitmap scaled = Bitmap.createScaledBitmap(selection, mask.getWidth(), mask.getHeight(), true);
        int w = mask.getWidth();
        int h = mask.getHeight();
        int[] row = new int[w];
        int[] out = new int[w];
        for (int y = 0; y < h; y++) {
            scaled.getPixels(row, 0, w, 0, y, w, 1);
            mask.getPixels(out, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                int p = row[x];
                // An alpha mask, or a grey mask in an opaque bitmap.
                int value = Color.alpha(p) < 255 ? Color.alpha(p) : Color.red(p);
                boolean selected = (value > 127) != invert;
                if (selected) out[x] = Color.WHITE;
            }
            mask.setPixels(out, 0, w, 0, y, w, 1);
        }
        if (scaled != selection) scaled.recycle();
        invalidate();
        changed();
    }

    private void changed() {
        if (onChanged != null) onChanged.run();
    }

    private void updateMatrix() {
        imageToView.reset();
        if (image == null || getWidth() == 0 || getHeight() == 0) return;
        imageToView.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        imageToView.invert(viewToImage);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) return;
        canvas.drawBitmap(image, imageToView, null);
        canvas.drawBitmap(mask, imageToView, overlay);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mask == null) return false;
        float[] p = {event.getX(), event.getY()};
        viewToImage.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                remember();
                float scale = viewToImage.mapRadius(1f);
                brush.setStrokeWidth(brushSizeDp * getResources().getDisplayMetrics().density * scale);
                brush.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
                path.reset();
                path.moveTo(p[0], p[1]);
                path.lineTo(p[0] + 0.1f, p[1] + 0.1f);
                maskCanvas.drawPath(path, brush);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(p[0], p[1]);
                maskCanvas.drawPath(path, brush);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changed();
                return true;
            default:
                return true;
        }
    }
}
