/*
 * A before/after comparison image view: two bitmaps fill the same rounded-corner area, and a
 * vertical divider with a centred handle icon splits them. The after image shows left of the
 * divider and the before image shows right of it. Images arrive either from two URLs through Glide
 * or from two local files decoded in the background, and dragging is allowed only after the local
 * pair decodes. The first draw puts the divider at half the width, and horizontal drags move it
 * within 0 to that width. Vertical gestures are left to the parent.
 */
package com.dranonix.art.generator.view;


import app.context.AppContext;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.util.Consumer;


import com.dranonix.art.generator.utils.BitmapUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.unidream.ai.drawing.R;

import task.RefreshStickerListTask;

import java.util.concurrent.Executor;

public class BeforeAfterImageViewV2 extends AppCompatImageView {

    // ① handle 放在中间
    public static final int handleSize = DisplayUtils.dpToPx(25f);
    public Bitmap handleBitmap;

    /**
     * -1 marks "not yet placed"; the first onDraw replaces it with the view's midpoint.
     */
    public float currentX = -1;   // 滑块线位置

    public Bitmap beforeBitmap;
    public Bitmap afterBitmap;
    /**
     * Raised by each loadImages call; Glide callbacks carrying an older number are ignored, so a
     * slow earlier load cannot replace newer images.
     */
    private int loadGeneration;
    public Paint linePaint, bitmapPaint;

    /** View 实际宽高 */
    public RectF viewRect;
    public Path clipPath;

    /**
     * Right limit for the divider, fixed to the view width on the first draw only.
     */
    public float xMax;
    public float lastTouchX, lastTouchY;
    /**
     * Set by the first ACTION_MOVE of a gesture so the horizontal/vertical decision is made once,
     * then cleared on up or cancel.
     */
    public boolean directionLocked = false;
    /**
     * Despite the name, true means the gesture was judged vertical and the divider must not move.
     */
    public boolean draggingHorizontally = false;
    /**
     * Gates onTouchEvent; only setImages turns it on, and setBanTouch or release turn it off.
     */
    public boolean dragEnabled = false;
    /** 圆角 数组 */
    public final float[] cornerRadii = new float[8];

    public BeforeAfterImageViewV2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BeforeAfterImageViewV2);

        // Attribute index 1 is read as top-left and index 0 as top-right, then 2 and 3 as
        // bottom-right and bottom-left.
        int rLT = ta.getDimensionPixelSize(1, 0);
        int rRT = ta.getDimensionPixelSize(0, 0);
        int rRB = ta.getDimensionPixelSize(2, 0);
        int rLB = ta.getDimensionPixelSize(3, 0);

        // Path.addRoundRect takes x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so each radius is written twice.
        cornerRadii[0] = cornerRadii[1] = rLT;
        cornerRadii[2] = cornerRadii[3] = rRT;
        cornerRadii[4] = cornerRadii[5] = rRB;
        cornerRadii[6] = cornerRadii[7] = rLB;

        ta.recycle();

        linePaint = new Paint();
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(2f));
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        viewRect = new RectF();
        clipPath = new Path();

        Drawable drawable = getResources().getDrawable(R.drawable.icon_album_contrast);
        int iconW = drawable.getIntrinsicWidth(), iconH = drawable.getIntrinsicHeight();
        // One scale factor for both axes, taken from the width; if handleSize is 75 px and the
        // icon is 50 px wide, s is 1.5 and the icon fills the handle bitmap.
        float s = (handleSize * 1f / iconW);
        handleBitmap = Bitmap.createBitmap(handleSize, handleSize, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(handleBitmap);
        c.scale(s, s);
        drawable.setBounds(0, 0, iconW, iconH);
        drawable.draw(c);
    }

    /**
     * Clears both bitmaps and requests each URL at 320×320 through Glide. Either image that
     * arrives while this call is still the latest is stored, and a RefreshStickerListTask for this
     * view is posted to the UI thread.
     */
    public void loadImages(String beforeUrl, String afterUrl) {
        final int generation = ++loadGeneration;
        if (beforeBitmap != null) {
            beforeBitmap = null;
        }
        if (afterBitmap != null) {
            afterBitmap = null;
        }
        // Returning here still leaves the generation raised, so results from any earlier call are
        // dropped.
        if (TextUtils.isEmpty(beforeUrl) || TextUtils.isEmpty(afterUrl)) return;

        com.bumptech.glide.RequestBuilder<Bitmap> beforeRequest = com.bumptech.glide.Glide.with(AppContext.context)
                .asBitmap()
                .load(beforeUrl);
        beforeRequest.into(
                new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(320, 320) {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // Compare against the generation captured at call time; a newer call has
                        // changed loadGeneration.
                        if (generation != loadGeneration) return;
                        beforeBitmap = resource;
                        ThreadUtils.runOnUiThread(new RefreshStickerListTask(BeforeAfterImageViewV2.this), 0L);
                    }
                });

        com.bumptech.glide.RequestBuilder<Bitmap> afterRequest = com.bumptech.glide.Glide.with(AppContext.context)
                .asBitmap()
                .load(afterUrl);
        afterRequest.into(
                new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(320, 320) {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        if (generation != loadGeneration) return;
                        afterBitmap = resource;
                        ThreadUtils.runOnUiThread(new RefreshStickerListTask(BeforeAfterImageViewV2.this), 0L);
                    }
                });
    }


    public float getCurrentX() {
        return currentX;
    }

    public float getxMax() {
        return xMax;
    }

    /**
     * Decodes the pair of local pictures off the main thread and shows them; done hears on the
     * main thread whether both could be read. The divider can be dragged once they show.
     */
    public void setImages(String beforePath, String afterPath, Consumer<Boolean> done) {
        ThreadUtils.runInBackground(() -> {
            Bitmap before = BitmapFactory.decodeFile(beforePath);
            Bitmap after = BitmapFactory.decodeFile(afterPath);
            boolean valid = BitmapUtils.isValid(before) && BitmapUtils.isValid(after);
            ThreadUtils.runOnUiThread(() -> {
                // Bitmaps are stored and dragging is enabled only when both files decode. done is
                // called on the main thread in either case.
                if (valid) {
                    beforeBitmap = before;
                    afterBitmap = after;
                    dragEnabled = true;
                    invalidate();
                }
                done.accept(valid);
            });
        });
    }

    /** While banned, touches do not move the divider. */
    public void setBanTouch(boolean ban) {
        dragEnabled = !ban;
    }

    /**
     * Recycles the handle bitmap and stops dragging. onDraw checks for a null or recycled handle,
     * so later draws just skip the icon.
     */
    public void release() {
        if (handleBitmap != null) {
            handleBitmap.recycle();
            handleBitmap = null;
        }

        this.dragEnabled = false;
    }

    /** 绘制时复用的矩形 */
    public final RectF sliderRect = new RectF();  // 滑块线右侧区域
    public final RectF destRect = new RectF();
    public final Rect afterSrcRect = new Rect();
    public final Rect beforeSrcRect = new Rect();

    /**
     * Draws nothing until both bitmaps are valid. Then, inside a layer clipped to the rounded
     * path, it fills white, draws the after image over the full view and the before image only
     * right of currentX, and adds the line and the handle.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // ---------------------------------------------------
        if (!(BitmapUtils.isValid(beforeBitmap) && BitmapUtils.isValid(afterBitmap))) {
            // 图片不合法，什么都不绘制
            return;
        }

        clipPath.reset();
        viewRect.set(0, 0, getWidth(), getHeight());
        // With all radii zero the path is a plain rectangle, so the clip covers the whole view.
        if (cornerRadii != null && cornerRadii.length == 8) {
            clipPath.addRoundRect(viewRect, cornerRadii, android.graphics.Path.Direction.CW);
        }

        // Everything up to the final restoreToCount goes into this layer, so the rounded clip
        // applies to the fill, both images, the line and the handle.
        int saveCount = canvas.saveLayer(0, 0, width, height, null);
        canvas.clipPath(clipPath);
        // linePaint is white and filled, so this paints a white backing inside the rounded shape
        // before the images.
        canvas.drawRect(viewRect, linePaint);
        super.onDraw(canvas);

        // 初始化滑动条
        if (currentX == -1) {
            // First valid draw only: for a width of 1080 px, xMax becomes 1080 and the divider
            // starts at 540.
            xMax = width;
            currentX = xMax / 2f;
        }

        // 再次校验画笔和图片
        if (linePaint == null || !BitmapUtils.isValid(beforeBitmap) || !BitmapUtils.isValid(afterBitmap)) {
            canvas.restoreToCount(saveCount);
            return;
        }

        // ---------------------------------------------------
        // 绘制后面的 after 图（全铺底）
        // ---------------------------------------------------
        destRect.set(0, 0, width, height);
        sliderRect.set(currentX, 0, width, height);

        // Source is the whole bitmap and the destination the whole view, so each image is
        // stretched to the view's size whatever its aspect ratio.
        afterSrcRect.set(0, 0, afterBitmap.getWidth(), afterBitmap.getHeight());
        canvas.drawBitmap(afterBitmap, afterSrcRect, destRect, bitmapPaint);

        // ---------------------------------------------------
        // 绘制前面的 before 图（裁剪到 currentX）
        // ---------------------------------------------------
        int layerId = canvas.saveLayer(currentX, 0, width, height, null);

        beforeSrcRect.set(0, 0, beforeBitmap.getWidth(), beforeBitmap.getHeight());
        canvas.drawBitmap(beforeBitmap, beforeSrcRect, destRect, bitmapPaint);

        // The layer opened just above spans only currentX to the right edge, so the full-size
        // before image shows only right of the divider and the after image stays visible on the
        // left.
        canvas.restoreToCount(layerId);

        // ---------------------------------------------------
        // 画白色滑块线
        // ---------------------------------------------------
        linePaint.setColor(Color.WHITE);
        canvas.drawLine(currentX, 0, currentX, height, linePaint);

        // ---------------------------------------------------
        // 画中间的 icon handle
        // ---------------------------------------------------
        if (handleBitmap != null && !handleBitmap.isRecycled()) {
            // Centred on the divider horizontally and on the view's height vertically.
            canvas.drawBitmap(
                    handleBitmap,
                    currentX - (handleSize / 2f),
                    (height - handleSize) / 2f,
                    null
            );
        }

        canvas.restoreToCount(saveCount);
    }

    /**
     * When dragging is off, events go to the ImageView default. Otherwise every event is consumed,
     * and the view is redrawn after each one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            // 图片不合法 → 不能拖动
            return super.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();

                if (!directionLocked) {
                    directionLocked = true;

                    // Measured from the down position, because lastTouchX/Y are not updated before
                    // the first move.
                    float dx = Math.abs(x - lastTouchX);
                    float dy = Math.abs(y - lastTouchY);

                    // 垂直明显：不拖动滑块，交给父类滚动
                    if (dy > dx * 1.2f) {
                        // Vertical wins only if dy is more than 1.2 times dx. For example dx 10
                        // and dy 13 gives 13 > 12, so the divider stays put for the rest of the
                        // gesture.
                        draggingHorizontally = true;
                    }
                    // 水平明显：拖动滑块，禁止父类拦截
                    else {
                        // Horizontal or tied gestures stop the parent from intercepting later
                        // events, so the drag is not taken over by a scrolling parent.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                if (!draggingHorizontally) {
                    // Moves by the change since the last handled event and then clamps to 0..xMax.
                    // With xMax 1080, a drag that would reach 1100 stops at 1080.
                    currentX += (x - lastTouchX); // 拖动滑块
                    currentX = Math.max(0, currentX);
                    currentX = Math.min(xMax, currentX);

                    lastTouchX = x;
                    lastTouchY = y;
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                directionLocked = false;
                draggingHorizontally = false;
                // Hands interception back to the parent once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        invalidate();
        return true;
    }

    /**
     * Sets the divider directly and redraws. The value is not clamped here, unlike touch drags.
     */
    public void setCurrentX(float currentX) {
        this.currentX = currentX;
        invalidate();
    }
}
