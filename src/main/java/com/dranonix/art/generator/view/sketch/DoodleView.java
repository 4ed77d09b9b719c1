/*
 * Holds a freehand drawing: an optional background bitmap plus a list of recorded strokes, each
 * with its own copied Path and Paint, painted over white. Touch points arrive through handleTouch
 * from another view. A down starts the live path, each move extends it with a quadratic curve, and
 * an up saves it as a stroke unless a two-finger gesture has taken over. Drawing and erasing share
 * one Paint, whose transfer mode and width setMode swaps. Undo and redo move strokes between two
 * lists, and each change notifies the callback and, for drawn strokes, the view model.
 */
package com.dranonix.art.generator.view.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dranonix.art.generator.activity.DoodleActivity;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import com.dranonix.art.generator.vm.DoodleViewModel;


public class DoodleView extends View {
    public enum DrawMode {
        DRAW, ERASER
    }

    /**
     * Null until the first stroke is saved. refresh and release set it back to null, so every
     * reader checks for null.
     */
    public List<Stroke> strokes;
    /**
     * Redo stack. Each new stroke clears it, so redo only replays strokes undone since the last
     * new stroke.
     */
    public List<Stroke> redoStrokes;
    /**
     * Set when a drawn stroke is saved or a bitmap is loaded; nothing in this view clears it.
     */
    public boolean dirty;
    public Bitmap bitmap;
    public Rect srcRect = new Rect();
    public RectF dstRect = new RectF();

    public Paint paint;
    public Xfermode drawXfermode;
    public Xfermode clearXfermode;

    public PaintFlagsDrawFilter drawFilter;

    public int penSizeProgress = 10;
    /**
     * Matches what setPenSizeProgress(10) computes (30 dp * 10 / 100 + 5), up to integer rounding.
     * The eraser default likewise matches progress 50.
     */
    public int penSize = DisplayUtils.dpToPx(3) + 5;
    public int eraserSizeProgress = 50;
    public int eraserSize = DisplayUtils.dpToPx(15) + 5;

    public DrawMode mode = DrawMode.DRAW;

    public Paint dotPaint;
    public DrawCallback listener;

    public Path path;
    public float lastX, lastY;

    public boolean drawingPath;
    public boolean hasDoubleHandler = false;
    public boolean hasPendingStroke = false;

    public DoodleViewModel viewModel;

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(penSize);
        paint.setColor(Color.BLACK);
        // SRC replaces the pixels under a stroke with the pen colour. CLEAR sets them to
        // transparent, which is how erasing works.
        drawXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(drawXfermode);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // While this filter is set on the canvas, it strips the anti-alias and bitmap-filter flags
        // from every paint drawn.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor("#A685F8"));
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(8);

        if (getContext() instanceof DoodleActivity){
            // Only a DoodleActivity host supplies the shared view model. Elsewhere viewModel stays
            // null, and saveStroke skips the change flag.
            viewModel = ((DoodleActivity) getContext()).viewModelFactory.get().get(DoodleViewModel.class);
        }
    }

    public void setLastBufferBitmap(Bitmap tempBitmap) {
        // A null bitmap is ignored, so any earlier bitmap stays.
        if (tempBitmap == null) {
            return;
        }
        bitmap = tempBitmap;
        dirty = true;
    }

    public void setMode(DrawMode mode) {
        // Returning early avoids resetting the stroke width when the mode is unchanged.
        if (mode == this.mode) return;
        this.mode = mode;
        if (mode == DrawMode.DRAW) {
            paint.setXfermode(drawXfermode);
            paint.setStrokeWidth(penSize);
        } else {
            paint.setXfermode(clearXfermode);
            paint.setStrokeWidth(eraserSize);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        // Content goes into an offscreen layer, so CLEAR strokes remove only the bitmap and
        // earlier strokes in that layer. The white fill below then shows through.
        canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        canvas.setDrawFilter(drawFilter);
        if (BitmapUtils.isValid(bitmap)) {
            try {
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // The bitmap is stretched to the full view size whatever its aspect ratio.
                dstRect.set(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(bitmap, srcRect, dstRect, null);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
        if (strokes != null) {
            for (int i = 0; i < strokes.size(); i++) {
                strokes.get(i).draw(canvas);
            }
        }
        if (path != null && paint != null) {
            // The live path uses the shared paint, so it follows the current mode and width until
            // saveStroke copies both.
            canvas.drawPath(path, paint);
        }
        if (drawingPath) {
            // brush size indicator at the current touch position
            dotPaint.setStyle(Paint.Style.FILL);
            dotPaint.setStrokeWidth(8);
            // The dot uses the unscaled size, while handleTouch divides the stroke width by
            // getScaleX.
            int sz = mode == DrawMode.ERASER ? eraserSize : penSize;
            canvas.drawCircle(lastX, lastY, sz / 2f, dotPaint);
        }
        canvas.restore();
        super.onDraw(canvas);
    }


    public void setmCallback(DrawCallback listener) {
        this.listener = listener;
    }

    public interface DrawCallback {
        void onStrokeAdded();
    }

    public int getPenColor() {
        return paint.getColor();
    }

    public void setPenColor(int color) {
        paint.setColor(color);
    }

    public static abstract class Stroke {
        public Paint paint;

        public abstract void draw(Canvas canvas);
    }

    public static class PathStroke extends Stroke {
        public Path path;

        @Override
        public void draw(Canvas canvas) {
            Log.e("TAG", "draw: " + paint.getXfermode());
            canvas.drawPath(path, paint);
        }
    }

    public final void saveStroke() {
        hasPendingStroke = false;
        if (strokes == null) {
            strokes = new ArrayList<>();
        }
        // The path and paint are copied so that later path.reset() calls and paint changes leave
        // the stored stroke untouched.
        Path strokePath = new Path(path);
        Paint strokePaint = new Paint(paint);
        PathStroke stroke = new PathStroke();
        stroke.path = strokePath;
        stroke.paint = strokePaint;
        strokes.add(stroke);
        redoStrokes = null;
        // Only drawing strokes set dirty and drawChanged. Eraser strokes still reach the listener.
        if (mode == DrawMode.DRAW) {
            dirty = true;
            if (viewModel!=null){
                viewModel.drawChanged.setValue(true);
            }
        }
        if (listener != null) {
            listener.onStrokeAdded();
        }
    }

    public void handleTouch(PointF p, int state) {
        float x = p.x, y = p.y;
        if (mode == DrawMode.ERASER) {
            // Dividing by the view's x scale keeps the on-screen width steady when zoomed: at
            // scale 2, a 20 px pen is stored as 10 px.
            paint.setStrokeWidth(eraserSize / getScaleX());
        } else {
            paint.setStrokeWidth(penSize / getScaleX());
        }
        switch (state) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                if (path == null) {
                    path = new Path();
                } else {
                    path.reset();
                }
                path.moveTo(lastX, lastY);
                drawingPath = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // smooth the line through the midpoint of the last two points
                path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                hasPendingStroke = true;
                this.invalidate();
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // During a two-finger gesture the up does not save. setHasDoubleHandler already
                // committed any pending stroke when the gesture began.
                if (!hasDoubleHandler){
                    saveStroke();
                }
                path.reset();
                drawingPath = false;
                invalidate();
                break;
        }
    }


    public int getPenSizeProgress() {
        return penSizeProgress;
    }

    public int getPenSize() {
        return penSize;
    }

    public void setPenSizeProgress(int penSizeProgress) {
        this.penSizeProgress = penSizeProgress;
        // Multiply comes before the integer divide. With 30 dp = 90 px, progress 50 gives 90 * 50
        // / 100 + 5 = 50 px, and progress 0 still gives 5 px.
        int penSize = DisplayUtils.dpToPx(30) * penSizeProgress / 100 + 5;
        this.penSize = penSize;
        if (mode == DrawMode.DRAW) {
            paint.setStrokeWidth(penSize);
        }
    }

    public int getEraserSizeProgress() {
        return eraserSizeProgress;
    }

    public int getEraserSize() {
        return eraserSize;
    }

    public void setEraserSizeProgress(int eraserSizeProgress) {
        this.eraserSizeProgress = eraserSizeProgress;
        // Same formula as the pen. The paint width changes only if the eraser is the active mode.
        int eraserSize = DisplayUtils.dpToPx(30) * eraserSizeProgress / 100 + 5;
        this.eraserSize = eraserSize;
        if (mode == DrawMode.ERASER) {
            paint.setStrokeWidth(eraserSize);
        }
    }

    public DrawMode getMode() {
        return mode;
    }

    public void setHasDoubleHandler(boolean hasDoubleHandler) {
        this.hasDoubleHandler = hasDoubleHandler;
        // When a second finger lands, the part of the stroke drawn so far is committed. Without a
        // pending move, nothing is saved.
        if (this.hasDoubleHandler && hasPendingStroke && path!=null){
            saveStroke();
            path.reset();
        }
    }

    /** Takes back the last stroke; redo puts it back. */
    public void undo() {
        if (!canUndo()) return;
        if (redoStrokes == null) {
            redoStrokes = new ArrayList<>();
        }
        // canUndo has checked that strokes is non-empty, so removing the last index is in range.
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        invalidate();
        // Despite its name, onStrokeAdded also fires on undo, redo and refresh, so it serves as a
        // general change signal.
        if (listener != null) listener.onStrokeAdded();
    }

    public void redo() {
        if (!canRedo()) return;
        strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
        invalidate();
        if (listener != null) listener.onStrokeAdded();
    }

    public boolean canUndo() {
        return strokes != null && !strokes.isEmpty();
    }

    public boolean canRedo() {
        return redoStrokes != null && !redoStrokes.isEmpty();
    }

    /** Strokes or a loaded sketch are on the canvas. */
    public boolean hasDrawing() {
        return canUndo() || BitmapUtils.isValid(bitmap);
    }

    /** The background bitmap now holds everything drawn (a crop of the canvas): the strokes go. */
    public void refresh() {
        // The background bitmap is kept. Only the stroke history is dropped.
        strokes = null;
        redoStrokes = null;
        invalidate();
        if (listener != null) listener.onStrokeAdded();
    }

    /**
     * Drops references to the strokes and the bitmap. Unlike refresh, it neither redraws nor
     * notifies the listener.
     */
    public void release() {
        strokes = null;
        redoStrokes = null;
        bitmap = null;
    }
}
