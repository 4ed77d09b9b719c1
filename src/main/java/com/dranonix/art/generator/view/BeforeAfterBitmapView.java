/*
 * Shows a before/after comparison of two bitmaps split by a draggable vertical divider: the before
 * bitmap fills the view, the after bitmap covers everything right of the divider, and optional
 * blurred strips fill a band of TAG_HEIGHT at the bottom. Bitmaps arrive through setBitmaps,
 * either directly or after loadProject or loadImage decode and prepare them on a background thread
 * and hand them to the UI thread, which checks the host activity before applying them. visibleRect
 * holds the viewport in normalized image coordinates and is shared by drawing, the gesture helper
 * and clampVisibleRect; pan and pinch change it, while a divider drag changes dividerX. Touches
 * are handled only after enableComparison sets ready and while no reveal animation runs.
 */
package com.dranonix.art.generator.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dranonix.art.generator.activity.save.SaveFullActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProject;
import com.dranonix.art.generator.manager.AIFeatureManager;
import com.dranonix.art.generator.renderModel.RatioHelper;
import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.view.savepage.SavePagerHelper;
import com.dranonix.art.generator.vm.AppStateHolder;
import com.dranonix.unidream.ai.drawing.R;

import gesture.TouchGestureHelper;

/**
 * @description: 两个bitmap做的前后对比效果
 */
public class BeforeAfterBitmapView extends AppCompatImageView {
    /**
     * When set, the gesture helper returns false for every event, so touches leave the view
     * unchanged.
     */
    public boolean touchLocked = false;

    private BeforeAfterImageUrlView.BeforeAfterCallback listener;
    private boolean hasStrips;
    /**
     * Set by enableComparison once a valid before bitmap exists and cleared by releaseBitmaps;
     * onTouchEvent routes events to the gesture helper only while it is true.
     */
    private boolean ready = false;

    Bitmap afterBitmap;
    Bitmap beforeBitmap;
    private Bitmap afterStripBitmap;
    private Bitmap beforeStripBitmap;
    private Bitmap handleBitmap;

    private Paint linePaint;
    private Paint bitmapPaint;
    private TextPaint textPaint;
    private ValueAnimator revealAnimator;

    private final Rect dstRect = new Rect();
    private final Rect beforeSrcRect = new Rect();
    private final Rect afterSrcRect = new Rect();

    /**
     * Divider position in view pixels; -1 means not yet placed, and drawComparison then puts it at
     * three quarters of the width.
     */
    float dividerX = -1;
    private float initialWidth;

    /**
     * Part of the image on screen, in normalized coordinates where 0..1 spans the image on each
     * axis; values outside that range are empty margin around a letterboxed image.
     */
    private final RectF visibleRect = new RectF(0, 0, 1, 1);
    /**
     * Width of visibleRect at fit, set in setBitmaps; zoom / visibleRect.width() is the current
     * magnification, which is 1 at fit.
     */
    private float zoom = 1.0f;

    /**
     * True from start to end of the reveal animation; touches are not processed meanwhile.
     */
    private boolean animating;
    private long lastTouchTime;

    public BeforeAfterBitmapView(Context context) {
        super(context);
        initPaints();
    }

    public BeforeAfterBitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        linePaint = new Paint();
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(2));
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#FEFEFE"));
        textPaint.setTextSize(DisplayUtils.dpToPx(12));
    }

    /**
     * Places the divider at three quarters of the current width, so a view 1080 px wide gives 810.
     */
    private void initDivider() {
        initialWidth = getWidth();
        dividerX = getWidth() / 4f * 3;
    }

    private final TouchGestureHelper gestureListener = new TouchGestureHelper() {
        private boolean draggingDivider = false;
        private final float[] touchPoint = new float[2];
        private final int handleHalfSize = DisplayUtils.dpToPx(22);

        @Override
        public boolean handleTouch(View v, MotionEvent event) {
            // Returning early also skips the base helper, so no drag or pinch callback runs for
            // the event.
            if (touchLocked) return false;
            if (event != null) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press within handleHalfSize (22 dp) on either side of the divider
                        // starts a divider drag; any other press pans the image for the rest of
                        // the gesture.
                        draggingDivider = hitDivider(event);
                        lastTouchTime = System.currentTimeMillis();
                        stopReveal();
                        if (draggingDivider && listener != null) listener.onDragState(true);
                        // At fit (magnification below 1.005), a press away from the divider lets
                        // the parent intercept, so a swipe can reach an enclosing scroller; a
                        // divider drag or a zoomed image keeps the gesture in this view.
                        if (!draggingDivider && zoom / visibleRect.width() < 1.005f) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        draggingDivider = false;
                        if (listener != null) {
                            listener.onDragState(false);
                            // Reports the final divider position after every release or cancel,
                            // whether or not the divider moved.
                            listener.onProgress(dividerX);
                        }
                        getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return super.handleTouch(v, event);
        }

        @Override
        protected void onDrag(float x, float y, float dx, float dy) {
            super.onDrag(x, y, dx, dy);
            if (draggingDivider) moveDividerBy(dx);
            else moveImageBy(dx, dy);
        }

        @Override
        protected void onPinch(float vx, float vy, float zoom, float angle) {
            super.onPinch(vx, vy, zoom, angle);
            getParent().requestDisallowInterceptTouchEvent(true);
            // The focus point is converted to image coordinates before panning, so the scale
            // pivots on the image point that was under the fingers at the start of this step.
            toImageCoordinate(touchPoint);
            moveImageBy(vx, vy);
            scaleInImageCoordinateX(zoom, touchPoint[0], touchPoint[1]);
        }

        @Override
        protected void onTouchEnd(float vx, float vy, boolean reachDirectionBorder) {
            super.onTouchEnd(vx, vy, reachDirectionBorder);
            if (reachDirectionBorder && listener != null) listener.onComplete();
        }

        // 将视图坐标转换为图片的归一化坐标
        private void toImageCoordinate(float[] point) {
            // Only ever called with touchPoint, so getFocusPoint fills the same array the formula
            // reads. Example: a view 1000 px wide with visibleRect left -0.5 and width 2 gives
            // scaleX 500, and a focus x of 500 maps to -0.5 + 1 = 0.5.
            if (point != null && point.length >= 2) {
                getFocusPoint(point);
                int vw = getWidth();
                int vh = getHeight();
                float scaleX = vw / visibleRect.width();
                float scaleY = vh / visibleRect.height();
                point[0] = visibleRect.left + touchPoint[0] / scaleX;
                point[1] = visibleRect.top + touchPoint[1] / scaleY;
            }
        }

        private boolean hitDivider(MotionEvent e) {
            float x = e.getX();
            // Only x is compared, so a press anywhere along the full height of the line counts.
            return x >= dividerX - handleHalfSize && x <= dividerX + handleHalfSize;
        }

        private void moveDividerBy(float dx) {
            dividerX += dx;
            // Keeps the divider over the image: between the view x of the image's left and right
            // edges, limited to the view itself.
            dividerX = Math.max(getMinDragPoint(), Math.min(dividerX, getMaxDragPoint()));
            invalidate();
        }

        private int getMinDragPoint() {
            float scale = getWidth() / visibleRect.width();
            // View x of image x 0: with visibleRect left -0.5 and width 2 on a 1000 px view, scale
            // is 500 and the result is 250; once left is positive that edge is off screen and 0 is
            // returned.
            return (int) Math.max(0, (0 - visibleRect.left) * scale);
        }

        private int getMaxDragPoint() {
            float scale = getWidth() / visibleRect.width();
            // View x of image x 1, capped at the view width; the same example gives 1.5 × 500 =
            // 750.
            return (int) Math.min(getWidth(), (1 - visibleRect.left) * scale);
        }

        private void moveImageBy(float dx, float dy) {
            moveImageBy(dx, dy, true);
        }

        private void moveImageBy(float dx, float dy, boolean invalidRequired) {
            // No panning along an axis while the whole image span already fits on it.
            if (isCannotMoveImageHorizontally()) dx = 0;
            if (isCannotMoveImageVertically()) dy = 0;
            int vw = getWidth();
            int vh = getHeight();
            float scaleX = vw / visibleRect.width();
            float scaleY = vh / visibleRect.height();
            // Dragging right by dx pixels moves the viewport left by dx / scaleX in image units,
            // so the content follows the finger.
            visibleRect.offset(-dx / scaleX, -dy / scaleY);
            clampVisibleRect();
            if (invalidRequired) invalidate();
        }

        private void scaleInImageCoordinateX(float zoom, float px, float py) {
            // factor is the magnification this pinch would produce; it is limited to 1..10 by
            // solving for the pinch zoom that lands exactly on the limit.
            float factor = BeforeAfterBitmapView.this.zoom / visibleRect.width() * zoom;
            if (factor > 10) zoom = 10 / BeforeAfterBitmapView.this.zoom * visibleRect.width();
            else if (factor < 1) zoom = 1 / BeforeAfterBitmapView.this.zoom * visibleRect.width();
            // Each edge is scaled by 1/zoom about (px, py), which keeps that point fixed. Example:
            // left -0.5, right 1.5, pivot 0.5 and zoom 2 give 0 and 1, so the width halves from 2
            // to 1 and the magnification goes from 1 to 2.
            visibleRect.left = (visibleRect.left - px) / zoom + px;
            visibleRect.top = (visibleRect.top - py) / zoom + py;
            visibleRect.right = (visibleRect.right - px) / zoom + px;
            visibleRect.bottom = (visibleRect.bottom - py) / zoom + py;
            clampVisibleRect();
            invalidate();
        }

        private boolean isCannotMoveImageHorizontally() {
            return visibleRect.width() >= 1;
        }

        private boolean isCannotMoveImageVertically() {
            return visibleRect.height() >= 1;
        }

        private void stopReveal() {
            // A press cancels a running reveal, and onAnimationEnd also runs on cancel, which
            // clears animating.
            if (revealAnimator != null && revealAnimator.isRunning()) revealAnimator.cancel();
        }
    };

    private void onRevealUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        // Moves the divider from 0 to three quarters of the width as the animated value goes from
        // 0 to 1.
        dividerX = getWidth() / 4f * 3 * fraction;
        invalidate();
    }

    // 限制可见区域不超出图片范围，并保证分隔线落在图片内
    private void clampVisibleRect() {
        getWidth();
        float scale = getWidth() / visibleRect.width();
        // The bounds are the fit rectangle from setBitmaps: horizontally zoom wide and centred on
        // 0.5, vertically the height that matches the rect's aspect at that width. Pans and
        // pinches keep that aspect, so the viewport stays within what the fit view shows.
        float leftBound = (1 - zoom) / 2, rightBound = (1 + zoom) / 2;
        float topBound = (1 - zoom / (visibleRect.width() / visibleRect.height())) / 2;
        float bottomBound = (1 + zoom / (visibleRect.width() / visibleRect.height())) / 2;
        if (visibleRect.left < leftBound)
            visibleRect.offset(leftBound - visibleRect.left, 0);
        if (visibleRect.right > rightBound)
            visibleRect.offset(rightBound - visibleRect.right, 0);
        if (visibleRect.top < topBound)
            visibleRect.offset(0, topBound - visibleRect.top);
        if (visibleRect.bottom > bottomBound)
            visibleRect.offset(0, bottomBound - visibleRect.bottom);
        float w = visibleRect.width();
        // Next, the image x under the divider (left + dividerX / scale) is kept within 0..1 by
        // shifting the rect without changing its width, so the divider stays over image content.
        if (visibleRect.left + dividerX / scale > 1)
            visibleRect.right = w + (visibleRect.left = 1 - dividerX / scale);
        if (visibleRect.left + dividerX / scale < 0)
            visibleRect.right = w + (visibleRect.left = -dividerX / scale);
        // Listeners see every clamped change, including the first one made by enableComparison.
        if (listener != null) listener.onVisibleRectChanged(visibleRect);
    }

    private void drawComparison(Canvas canvas) {
        // Places the divider on the first draw if nothing placed it earlier, since by then the
        // width is known.
        if (dividerX == -1) initDivider();
        int afterH = getHeight();
        // With strips, the images stop TAG_HEIGHT above the bottom and the strips fill that band.
        if (hasStrips) afterH -= SavePagerHelper.Companion.getTAG_HEIGHT();
        int vw = getWidth();
        float r = dividerX / vw;
        int vh = getHeight();
        if (linePaint != null && BitmapUtils.isValid(afterBitmap) && BitmapUtils.isValid(beforeBitmap)) {
            // tf is the image x under the divider; the after bitmap's source starts there, so both
            // layers line up at the seam. Example: dividerX 750 in a 1000 px view with visibleRect
            // left 0 and width 1 gives tf 0.75.
            float tf = r * visibleRect.width() + visibleRect.left;
            dstRect.set(0, 0, vw, afterH);
            // The source rect maps the normalized visibleRect onto this bitmap's pixels.
            beforeSrcRect.set((int) (beforeBitmap.getWidth() * visibleRect.left), (int) (beforeBitmap.getHeight() * visibleRect.top), (int) (beforeBitmap.getWidth() * visibleRect.right), (int) (beforeBitmap.getHeight() * visibleRect.bottom));
            canvas.drawBitmap(beforeBitmap, beforeSrcRect, dstRect, bitmapPaint);
            if (hasStrips && BitmapUtils.isValid(beforeStripBitmap)) {
                beforeSrcRect.set((int) (beforeStripBitmap.getWidth() * visibleRect.left), 0, (int) (beforeStripBitmap.getWidth() * visibleRect.right), beforeStripBitmap.getHeight());
                dstRect.set(0, getHeight() - SavePagerHelper.Companion.getTAG_HEIGHT(), vw, getHeight());
                canvas.drawBitmap(beforeStripBitmap, beforeSrcRect, dstRect, bitmapPaint);
            }
            // The after layer covers only the span from the divider to the right edge, on top of
            // the before layer.
            dstRect.set((int) dividerX, 0, vw, afterH);
            afterSrcRect.set((int) (afterBitmap.getWidth() * tf), (int) (afterBitmap.getHeight() * visibleRect.top), (int) (afterBitmap.getWidth() * visibleRect.right), (int) (afterBitmap.getHeight() * visibleRect.bottom));
            canvas.drawBitmap(afterBitmap, afterSrcRect, dstRect, bitmapPaint);
            if (hasStrips && BitmapUtils.isValid(afterStripBitmap)) {
                afterSrcRect.set((int) (afterStripBitmap.getWidth() * tf), 0, (int) (afterStripBitmap.getWidth() * visibleRect.right), afterStripBitmap.getHeight());
                dstRect.set((int) dividerX, afterH, vw, vh);
                canvas.drawBitmap(afterStripBitmap, afterSrcRect, dstRect, bitmapPaint);
            }
            // The line colour is set on each draw, replacing the white set in initPaints.
            linePaint.setColor(Color.parseColor("#C4ECE9"));
            canvas.drawLine(dividerX, 0, dividerX, getHeight(), linePaint);
            if (handleBitmap != null) // BeforeAfterImagePreviewView's handle is a view of its own
                canvas.drawBitmap(handleBitmap, dividerX - handleBitmap.getWidth() / 2f, getHeight() / 2f - handleBitmap.getHeight() / 2f, bitmapPaint);
        } else if (linePaint != null && BitmapUtils.isValid(beforeBitmap)) {
            dstRect.set(0, 0, vw, afterH);
            beforeSrcRect.set((int) (beforeBitmap.getWidth() * visibleRect.left), (int) (beforeBitmap.getHeight() * visibleRect.top), (int) (beforeBitmap.getWidth() * visibleRect.right), (int) (beforeBitmap.getHeight() * visibleRect.bottom));
            canvas.drawBitmap(beforeBitmap, beforeSrcRect, dstRect, bitmapPaint);
            if (hasStrips && BitmapUtils.isValid(beforeStripBitmap)) {
                beforeSrcRect.set(0, 0, beforeStripBitmap.getWidth(), beforeStripBitmap.getHeight());
                dstRect.set(0, afterH, vw, getHeight());
                canvas.drawBitmap(beforeStripBitmap, beforeSrcRect, dstRect, bitmapPaint);
            }
        }
    }

    /**
     * Runs on the main thread (ThreadUtils.runOnUi), as it sets the views. If the hosting activity is finishing or destroyed,
     * the new bitmaps are recycled and nothing is applied. Otherwise the current before and strip
     * bitmaps are recycled before being replaced.
     */
    private void applyBitmaps(Bitmap tagBitmap, Bitmap blurBitmap, boolean strips) {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            if (a.isDestroyed() || a.isFinishing()) {
                BitmapUtils.recycleBitmap(tagBitmap);
                BitmapUtils.recycleBitmap(blurBitmap);
                return;
            }
        }
        BitmapUtils.recycleBitmap(beforeBitmap);
        BitmapUtils.recycleBitmap(beforeStripBitmap);
        // The loaded image becomes the before layer and the blurred strip becomes its strip, with
        // no after bitmap, so drawComparison takes its single-image branch. The callback overrides
        // only onDragState and leaves the interface defaults for the rest.
        setBitmaps(null, tagBitmap, null, blurBitmap, null, strips, new BeforeAfterImageUrlView.BeforeAfterCallback() {
            @Override
            public void onDragState(boolean dragging) {
            }
        });
    }

    private void loadImageFromPath(String imagePath, final boolean withStrips, int width, int height) {
        Bitmap tagBitmap = BitmapUtils.loadBitmap(imagePath, 1080f);
        Bitmap blurBitmap = null;
        if (withStrips && BitmapUtils.isValid(tagBitmap)) {
            float ratio = tagBitmap.getWidth() * 1f / tagBitmap.getHeight();
            float[] size = new float[2];
            RatioHelper.getViewportSize(width, height, ratio, size);
            // percent is the strip's share of the viewport height the image gets at width ×
            // height; that share is cut from the bottom of the image and scaled into a strip as
            // wide as the viewport. Example: an 80 px strip and a viewport 1600 px tall give 0.05,
            // the bottom 5 %.
            float percent = SavePagerHelper.Companion.getTAG_HEIGHT() * 1f / size[1];
            blurBitmap = Bitmap.createBitmap((int) size[0], SavePagerHelper.Companion.getTAG_HEIGHT(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(blurBitmap);
            if (BitmapUtils.isValid(tagBitmap)) {
                Rect rect = new Rect(0, (int) (tagBitmap.getHeight() * (1 - percent)), tagBitmap.getWidth(), tagBitmap.getHeight());
                canvas.drawBitmap(tagBitmap, rect, new RectF(0, 0, blurBitmap.getWidth(), blurBitmap.getHeight()), null);
            }
            // When isBlurSupported is false, the return value of blurBitmap replaces the strip;
            // otherwise applyEffect's result is not assigned, so the strip is used as that call
            // leaves it.
            if (!AIFeatureManager.getInstance().isBlurSupported()) {
                blurBitmap = BitmapUtils.blurBitmap(getContext(), blurBitmap, 5);
            } else {
                BitmapUtils.applyEffect(blurBitmap, 33, 8);
            }
        }
        Bitmap finalBlurBitmap = blurBitmap;
        // The bitmaps are applied on the UI thread, where applyBitmaps checks the activity first.
        ThreadUtils.runOnUi(() -> applyBitmaps(tagBitmap, finalBlurBitmap, withStrips));
    }

    public void setCurrentX(float x) {
        // The value is not clamped here.
        dividerX = x;
        invalidate();
    }

    public void enableComparison() {
        // Without a valid before bitmap, ready and the current drawing stay unchanged.
        if (!BitmapUtils.isValid(beforeBitmap)) return;
        // Before layout the width is 0 and the divider is left as it is; after layout, each call
        // resets it to three quarters of the width.
        if (getWidth() != 0) initDivider();
        ready = true;
        clampVisibleRect();
        invalidate();
    }

    public void releaseBitmaps() {
        BitmapUtils.recycleBitmap(afterBitmap);
        BitmapUtils.recycleBitmap(beforeBitmap);
        BitmapUtils.recycleBitmap(afterStripBitmap);
        BitmapUtils.recycleBitmap(beforeStripBitmap);
        BitmapUtils.recycleBitmap(handleBitmap);
        // Clearing ready sends later touches to the base ImageView handling.
        ready = false;
    }

    public void setBitmaps(Bitmap afterBitmap, Bitmap beforeBitmap, Bitmap afterStripBitmap,
                           Bitmap beforeStripBitmap, Bitmap handleBitmap, boolean hasStrip,
                           BeforeAfterImageUrlView.BeforeAfterCallback callback) {
        this.listener = callback;
        this.afterBitmap = afterBitmap;
        this.beforeBitmap = beforeBitmap;
        this.afterStripBitmap = afterStripBitmap;
        this.beforeStripBitmap = beforeStripBitmap;
        this.handleBitmap = handleBitmap;
        this.hasStrips = hasStrip;
        // Fits the whole before image centred in the view, with margins on the wider axis; the
        // strip height is taken off the view height first. Example: a view of 1000×500 (vr 2) and
        // a square image (ratio 1) give left -0.5, right 1.5, top 0 and bottom 1, so zoom is 2.
        if (BitmapUtils.isValid(beforeBitmap)) {
            float ratio = beforeBitmap.getWidth() * 1f / beforeBitmap.getHeight();
            int vh = getHeight();
            if (hasStrips) {
                vh -= SavePagerHelper.Companion.getTAG_HEIGHT();
            }
            float vr = getWidth() * 1f / vh;
            if (vr > ratio) visibleRect.set((1 - vr / ratio) / 2, 0, (1 + vr / ratio) / 2, 1);
            else visibleRect.set(0, (1 - ratio / vr) / 2, 1, (1 + ratio / vr) / 2);
            zoom = visibleRect.width();
        }
        // enableComparison clamps the new rect and redraws.
        enableComparison();
    }

    public void startRevealAnimation() {
        // Each call creates a new animator, and stopReveal cancels only the latest one.
        revealAnimator = ValueAnimator.ofFloat(0f, 1f);
        revealAnimator.addUpdateListener(this::onRevealUpdate);
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });
        revealAnimator.setDuration(500);
        revealAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawComparison(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Invalidating after every handled event keeps the drawing in step with the gesture state.
        if (ready && !animating) {
            boolean result = gestureListener.handleTouch(this, event);
            invalidate();
            return result;
        }
        return super.onTouchEvent(event);
    }

    // 从 AiDreamProject 和 AiDreamDraft 加载图片
    public void loadProject(AiDreamProject project, AiDreamDraft draft, int width, int height,
                            boolean hasStrips, BeforeAfterImageUrlView.BeforeAfterCallback callback) {
        // A missing project or draft does nothing; otherwise decoding continues on a background
        // thread.
        if (project == null || draft == null) return;
        ThreadUtils.runOnBackground(() -> loadProjectImages(project, draft, width, height, hasStrips, callback));
    }

    // 从路径加载图片
    public void loadImage(String path, int width, int height, boolean withStrips) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ThreadUtils.runOnBackground(() -> loadImageFromPath(path, withStrips, width, height));
    }

    private void loadProjectImages(AiDreamProject project, AiDreamDraft draft, int width, int height,
                                   boolean hasStrips, BeforeAfterImageUrlView.BeforeAfterCallback callback) {
        // The project type is read here and used later to pick the divider handle icon.
        int projectType = AppStateHolder.getInstance().getProjectType(project.id);

        // 获取原图（Before 图）
        Bitmap originalBitmap = BitmapUtils.loadBitmap(draft.getSavePageBeforePath(), 1920f);
        // 获取生成图（After 图）
        Bitmap generatedBitmap = BitmapUtils.loadBitmap(project.getSrcPath(), 3000f);
        // Without a valid generated image, nothing is applied and the decoded original is
        // recycled.
        if (!BitmapUtils.isValid(generatedBitmap)) {
            BitmapUtils.recycleBitmap(originalBitmap);
            return;
        }

        // 裁剪原图以匹配生成图的比例
        Bitmap croppedOriginalBitmap = originalBitmap;
        // The original is cropped to the generated image's aspect ratio so that both map onto the
        // same visibleRect.
        if (originalBitmap != null) {
            float ratio = generatedBitmap.getWidth() * 1f / generatedBitmap.getHeight();
            croppedOriginalBitmap = BitmapUtils.cropToRatio(originalBitmap, ratio, true);
        }

        float[] size = new float[2];
        float ratio = generatedBitmap.getWidth() * 1f / generatedBitmap.getHeight();
        // One viewport size, based on the generated image's ratio, sets the strip size and crop
        // share for both images.
        RatioHelper.getViewportSize(width, height, ratio, size);

        Bitmap beforeStripBitmap = null;
        Bitmap afterStripBitmap = null;

        // 处理 Before 图的 strip
        if (hasStrips && BitmapUtils.isValid(croppedOriginalBitmap)) {
            float percent = SavePagerHelper.Companion.getTAG_HEIGHT() * 1f / size[1];
            beforeStripBitmap = Bitmap.createBitmap((int) size[0], SavePagerHelper.Companion.getTAG_HEIGHT(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(beforeStripBitmap);
            if (BitmapUtils.isValid(croppedOriginalBitmap)) {
                Rect rect = new Rect(0, (int) (croppedOriginalBitmap.getHeight() * (1 - percent)), croppedOriginalBitmap.getWidth(), croppedOriginalBitmap.getHeight());
                canvas.drawBitmap(croppedOriginalBitmap, rect, new RectF(0, 0, beforeStripBitmap.getWidth(), beforeStripBitmap.getHeight()), null);
            }
            if (!AIFeatureManager.getInstance().isBlurSupported()) {
                beforeStripBitmap = BitmapUtils.blurBitmap(getContext(), beforeStripBitmap, 5);
            } else {
                BitmapUtils.applyEffect(beforeStripBitmap, 33, 8);
            }
        }

        // 处理 After 图（生成图）的 strip
        if (hasStrips && BitmapUtils.isValid(generatedBitmap)) {
            float percent = SavePagerHelper.Companion.getTAG_HEIGHT() * 1f / size[1];
            afterStripBitmap = Bitmap.createBitmap((int) size[0], SavePagerHelper.Companion.getTAG_HEIGHT(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(afterStripBitmap);
            if (BitmapUtils.isValid(generatedBitmap)) {
                Rect rect = new Rect(0, (int) (generatedBitmap.getHeight() * (1 - percent)), generatedBitmap.getWidth(), generatedBitmap.getHeight());
                canvas.drawBitmap(generatedBitmap, rect, new RectF(0, 0, afterStripBitmap.getWidth(), afterStripBitmap.getHeight()), null);
            }
            if (!AIFeatureManager.getInstance().isBlurSupported()) {
                afterStripBitmap = BitmapUtils.blurBitmap(getContext(), afterStripBitmap, 5);
            } else {
                BitmapUtils.applyEffect(afterStripBitmap, 33, 8);
            }
        }

        // 加载分隔线手柄图标
        Bitmap beforeIconBitmap = null;
        // Project type 4 selects the second contrast icon as the divider handle; either icon is
        // loaded at 50 × 50.
        if (projectType == 4) {
            beforeIconBitmap = BitmapUtils.loadResourceBitmap(getResources(), R.drawable.icon_album_contrast_2, 50, 50);
        } else {
            beforeIconBitmap = BitmapUtils.loadResourceBitmap(getResources(), R.drawable.icon_album_contrast, 50, 50);
        }

        Bitmap finalCroppedOriginalBitmap = croppedOriginalBitmap;
        Bitmap finalBeforeStripBitmap = beforeStripBitmap;
        Bitmap finalAfterStripBitmap = afterStripBitmap;
        Bitmap finalBeforeIconBitmap = beforeIconBitmap;

        // Effectively final copies for the lambda; the UI thread checks the activity and then
        // applies them.
        ThreadUtils.runOnUi(() -> applyBitmapsForSave(finalCroppedOriginalBitmap, generatedBitmap,
                finalBeforeStripBitmap, finalAfterStripBitmap, finalBeforeIconBitmap, hasStrips, callback, draft, project));
    }

    private void applyBitmapsForSave(Bitmap croppedOriginalBitmap, Bitmap generatedBitmap, Bitmap beforeStripBitmap,
                                     Bitmap afterStripBitmap, Bitmap beforeIconBitmap, boolean hasStrips,
                                     BeforeAfterImageUrlView.BeforeAfterCallback callback, AiDreamDraft aiDreamDraft, AiDreamProject aiDreamProject) {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            if (a.isDestroyed() || a.isFinishing()) {
                BitmapUtils.recycleBitmap(croppedOriginalBitmap);
                BitmapUtils.recycleBitmap(generatedBitmap);
                BitmapUtils.recycleBitmap(beforeStripBitmap);
                BitmapUtils.recycleBitmap(afterStripBitmap);
                BitmapUtils.recycleBitmap(beforeIconBitmap);
                return;
            }
        }
        // The cropped original is passed as the after bitmap and the generated image as the before
        // bitmap, so the generated image fills the view and the original shows to the right of the
        // divider; each strip goes with its own image.
        setBitmaps(croppedOriginalBitmap, generatedBitmap, beforeStripBitmap, afterStripBitmap,
                beforeIconBitmap, hasStrips, new BeforeAfterImageUrlView.BeforeAfterCallback() {

                    @Override
                    public void onComplete() {
                        // onComplete fires when a gesture ends against a border in onTouchEnd;
                        // after forwarding it, SaveFullActivity is opened with the project's
                        // source path and 1 for a wallpaper-ratio draft, otherwise 0.
                        BeforeAfterImageUrlView.BeforeAfterCallback.super.onComplete();
                        if (callback != null) {
                            callback.onComplete();
                        }
                        boolean isWallpaperRatio = aiDreamDraft.isWallpaperRatio();
                        SaveFullActivity.Companion.start(context, aiDreamProject.getSrcPath(), isWallpaperRatio ? 1 : 0);
                    }

                    @Override
                    public void onDragState(boolean dragging) {
                        if (callback != null) {
                            callback.onDragState(dragging);
                        }
                    }

                    @Override
                    public void onVisibleRectChanged(RectF rectF) {
                        if (callback != null) {
                            callback.onVisibleRectChanged(rectF);
                        }
                    }
                });
    }
}
