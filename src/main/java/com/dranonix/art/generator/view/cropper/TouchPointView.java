/*
 * Routes touches on an eraser screen to its host activity. With one finger, it updates the
 * activity's touch state and posts press, move and auto-hint runnables to the surface view's
 * handler. With two fingers, it pinch-scales and drags the activity's surface view and image view
 * together, and it snaps their centre to the tab content's centre within 10dp. Gestures with more
 * than two pointers are refused. touchMode remembers that a gesture went two-finger, so the
 * remaining finger's moves and the final up are not treated as erasing.
 */
package com.dranonix.art.generator.view.cropper;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import eraser.AutoHintRunnable;
import eraser.MoveRunnable;
import eraser.PressRunnable;

import display.ResetDisplayRunnable;

import com.dranonix.art.generator.activity.collageSticker.CutoutEraserActivity;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.view.collage.VideoTextureView;

import cutouteraser.ActivityRunnable;
import cutouteraser.CutoutEraserHost;
import cutouteraser.CutoutEraserPointListener;

import java.util.Objects;

public class TouchPointView extends View {


    public TouchPointView(Context context) {
        super(context);
    }

    public TouchPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The last single-finger position that was forwarded; moves within 1px of it on both axes are
     * dropped.
     */
    public PointF lastTouch = new PointF(0, 0);
    /**
     * 0 before any touch, 1 after a one-finger down, and 2 once any two-pointer event is handled;
     * it stays 2 until the next ACTION_DOWN.
     */
    public int touchMode = 0;

    public PointListener pointListener;
    public TwoTouchListener twoTouchListener;


    /**
     * Has no methods; onTouchEvent casts it to CutoutEraserPointListener to reach its activity, so
     * any other implementation throws ClassCastException on the first single-pointer event.
     */
    public  interface PointListener {

    }

    /**
     * Has no methods; two-pointer handling casts it to CutoutEraserHost, so it must be one.
     */
    public interface TwoTouchListener {

    }


    //handle two touch event 双指控制
    public Point lastCenter;
    /**
     * lastCenter is the two-finger midpoint last used for panning and is null until the first
     * ACTION_POINTER_DOWN; baseScale is committed when a pinch ends, and currentScale is the
     * latest spacing ratio times baseScale.
     */
    public float baseScale = 1f; // 初始的缩放比例
    public float currentScale = 1f; // 当前的缩放比例
    /**
     * Lower bound applied when baseScale is committed; during pinch moves the activity's
     * touchPointView2.minScale is overwritten with 30dp divided by the surface's shorter side.
     */
    public float minScale = 0.5f; // 最小缩放比例

    /**
     * Angle in degrees, in (-180, 180], of the vector from pointer 1 to pointer 0 in screen
     * coordinates; pointer 0 directly right of pointer 1 gives 0, and directly below it gives 90.
     */
    public final double angleBetween(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        // Radians to degrees
        return Math.toDegrees(Math.atan2(deltaY, deltaX));
    }


    /**
     * Euclidean distance between pointers 0 and 1, or 0 unless exactly two pointers are down;
     * (0,0) and (30,40) give 50.
     */
    public double spacing(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        } else {
            return 0;
        }
    }

    /**
     * Spacing at ACTION_POINTER_DOWN; moves do not update it, so each move's scale is measured
     * from the start of the pinch.
     */
    public double initialSpacing = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Three or more pointers are never handled.
        if (event.getPointerCount() > 2) {
            return false; // 如果是超过两个点的手势，不进行处理，直接返回
        }
        if (event.getPointerCount() == 2) {

            //双指事件
             if (twoTouchListener == null){
                 // Without a two-touch listener, two-pointer events are declined.
                 return false;
             }
            // Set before the action switch, so even an unhandled two-pointer action marks the
            // gesture as two-finger.
            touchMode = 2;
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN: {
                    //双指初始化
                    initialSpacing = spacing(event);
                    angleBetween(event);
                    Point point1 = new Point((int) event.getX(0), (int) event.getY(0));
                    Point point2 = new Point((int) event.getX(1), (int) event.getY(1));
                    lastCenter = new Point((point1.x + point2.x) / 2, (point1.y + point2.y) / 2);
                    // Clears the down flag left by the one-finger down, then posts a
                    // ResetDisplayRunnable; the post is skipped while the surface has no handler.
                    CutoutEraserHost host = (CutoutEraserHost) twoTouchListener;
                    CutoutEraserActivity activity = host.activity;
                    activity.isDownEvent = false;
                    VideoTextureView surfaceView = activity.surfaceView;
                    ResetDisplayRunnable resetRunnable = new ResetDisplayRunnable(host);
                    Handler handler = surfaceView.handler;
                    if (handler != null) {
                        handler.post(resetRunnable);
                    }

                    break;
                }
                // ACTION_POINTER_UP still counts the lifting pointer, so it arrives here; the
                // pinch result becomes the next pinch's base, raised to minScale, e.g.
                // currentScale 0.3 with minScale 0.5 gives baseScale 0.5.
                case MotionEvent.ACTION_POINTER_UP:

                    float scale = currentScale; // 将当前的缩放比例设置为基础比例
                    if (scale < minScale) {
                        scale = minScale; // 如果当前的缩放比例小于最小缩放比例，那么设置为最小缩放比例
                    }
                    baseScale = scale; // 将基础比例设置为当前的缩放比例
                    break;


                case MotionEvent.ACTION_MOVE: {
                    double currentSpacing = spacing(event);
                    angleBetween(event);
                    Point currentPoint1 = new Point((int) event.getX(0), (int) event.getY(0));
                    Point currentPoint2 = new Point((int) event.getX(1), (int) event.getY(1));
                    Point currentCenter = new Point((currentPoint1.x + currentPoint2.x) / 2, (currentPoint1.y + currentPoint2.y) / 2);


                    // Example: initial spacing 200px, now 300px, baseScale 1 gives 1.5. A zero
                    // initialSpacing yields NaN or Infinity, which the check below turns into 1.0.
                    float scale1 = (float) (currentSpacing / initialSpacing) * baseScale;
                    currentScale = scale1; // 更新当前的缩放比例

                    // Pan is the movement of the finger midpoint since lastCenter.
                    float translateX = currentCenter.x - lastCenter.x; // 计算中心点的位移
                    float translateY = currentCenter.y - lastCenter.y; // 计算中心点的位移

                    //处理缩放

                    float threshold = DisplayUtils.dpToPx(30);
                    // 最小缩放比例 = 30 像素相对于 surfaceView 最小边的比例

                    CutoutEraserActivity activity = ((CutoutEraserHost) twoTouchListener).activity;
                    Objects.requireNonNull(activity);
                    // 计算最小的边的长度
                    int smallestDimension = Math.min(activity.surfaceView.getWidth(), activity.surfaceView.getHeight());
                    // Example: at density 3, 30dp is 90px, and a 900px shorter side gives 0.1; a
                    // zero-sized surface gives Infinity, and the NaN/Infinity check then resets
                    // the scale to 1.0.
                    float effectiveMinScale = threshold / smallestDimension;

                    // 使用基于最小边的阈值来设置最小缩放比例
                    activity.touchPointView2.minScale = effectiveMinScale;

                    if (scale1 < effectiveMinScale) scale1 = effectiveMinScale;
                    // 检测并处理 scale1 的值
                    if (Float.isNaN(scale1) || Float.isInfinite(scale1) || scale1 <= 0) {
                        scale1 = 1.0f;
                    }

                    // 应用缩放比例
                    activity.surfaceView.setScaleX(scale1);
                    activity.surfaceView.setScaleY(scale1);

                    activity.imageView.setScaleX(scale1);
                    activity.imageView.setScaleY(scale1);


                    VideoTextureView surfaceView = activity.surfaceView;
                    ActivityRunnable scaleRunnable = new ActivityRunnable(activity, 5);
                    Handler handler = surfaceView.handler;
                    if (handler != null) {
                        handler.post(scaleRunnable);
                    }




                    //处理平移
                    boolean aboveThreshold = false;
                    boolean leftThreshold = false;
                    Objects.requireNonNull(twoTouchListener);
                    // The new translation is the surface's current translation plus the midpoint
                    // movement; the image view later takes the same values.
                    float newX = activity.surfaceView.getTranslationX() + translateX;
                    float newY = activity.surfaceView.getTranslationY() + translateY;

                    // 获取目标的宽度和高度
                    int targetWidth = activity.tabContent.getWidth();
                    int targetHeight = activity.tabContent.getHeight();
                    // Integer division: a width of 1081 gives 540.
                    float targetCenterX = targetWidth / 2;
                    float targetCenterY = targetHeight / 2;
                    float thresholdTranslate = DisplayUtils.dpToPx(10);
                    // 获取图片的位置和尺寸
                    int imageLeft = activity.surfaceView.getLeft();
                    int imageTop = activity.surfaceView.getTop();
                    int imageWidthS = activity.surfaceView.getWidth();
                    int imageHeightS = activity.surfaceView.getHeight();

                    // 计算图片中心的位置, 已包括平移的效果
                    float imageCenterX = imageLeft + imageWidthS / 2 + newX;
                    float imageCenterY = imageTop + imageHeightS / 2 + newY;

                    // Snap example: target centre 540, surface left 0, width 1080, newX 12 gives
                    // an image centre of 552; with a 30px threshold, newX becomes 540 - 540 - 0 =
                    // 0.
                    if (Math.abs(imageCenterX - targetCenterX) < thresholdTranslate) {
                        // 图片中心与目标中心对齐
                        newX = targetCenterX - imageWidthS / 2 - imageLeft;
                        leftThreshold = true;
                    }

                    if (Math.abs(imageCenterY - targetCenterY) < thresholdTranslate) {
                        // 图片中心与目标中心对齐
                        newY = targetCenterY - imageHeightS / 2 - imageTop;
                        aboveThreshold = true;
                    }

                    // 设置新的位置
                    activity.imageView.setTranslationX(newX);
                    activity.imageView.setTranslationY(newY);
                    activity.surfaceView.setTranslationX(newX);
                    activity.surfaceView.setTranslationY(newY);


                    //更新处理画笔参考点
                    Log.e("TouchPointView", "handleTwoTouch: " + lastCenter.toString() + currentCenter.toString() + " / " + translateX + ", " + translateY);

                    // 如果 aboveThreshold 或 leftThreshold 为真，肯定是相应的值没变化
                    if (leftThreshold && !aboveThreshold) {
                        // On a snapped axis lastCenter keeps its old coordinate, so finger travel
                        // since the snap keeps adding into the next delta until it leaves the 10dp
                        // band; unsnapped axes take the current centre.
                        lastCenter = new Point(lastCenter.x, currentCenter.y);
                    } else if (aboveThreshold) {
                        lastCenter = new Point(leftThreshold ? lastCenter.x : currentCenter.x, lastCenter.y);
                    } else {
                        // With no snap, the next move measures from this midpoint.
                        lastCenter = currentCenter;
                    }
                    break;
                }
            }
            // Every handled two-pointer action redraws and consumes the event.
            invalidate();
            return true;
        } else {
            //单指事件
            if (pointListener == null){
                return false;
            }
            PointF point = new PointF(event.getX(), event.getY());
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // Starts an erase stroke: it marks the activity as touched, hides the auto
                    // hint, shows both offset views, records the down and touch points, calls
                    // handleTouchAt and posts a PressRunnable.
                    touchMode = 1;
                    lastTouch = new PointF(event.getX(), event.getY());
                    CutoutEraserPointListener listener = (CutoutEraserPointListener) pointListener;
                    CutoutEraserActivity activity = listener.activity;
                    activity.hasTouched = true;
                    activity.rlAutoHint.setVisibility(View.GONE);
                    activity.offsetBigView.setVisibility(View.VISIBLE);
                    activity.offsetSmallView.setVisibility(View.VISIBLE);
                    activity.downPoint = point;
                    activity.touchPoint = point;
                    activity.isDownEvent = true;
                    activity.handleTouchAt(point.x, point.y);
                    VideoTextureView surfaceView = activity.surfaceView;
                    PressRunnable pressRunnable = new PressRunnable(listener, point);
                    Handler handler = surfaceView.handler;
                    if (handler != null) {
                        handler.post(pressRunnable);
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    // After a pinch, the remaining finger's moves are ignored until the next
                    // ACTION_DOWN resets touchMode.
                    if (touchMode != 2) {
                        // lastTouch advances only when a move is forwarded, so slow drift adds up:
                        // from (100,100), a move to (100.8,101) is dropped and one to (101.5,100)
                        // is forwarded.
                        if (!(Math.abs(event.getX() - lastTouch.x) <= 1 && Math.abs(event.getY() - lastTouch.y) <= 1)) {
                            CutoutEraserPointListener listener = (CutoutEraserPointListener) pointListener;
                            CutoutEraserActivity activity = listener.activity;
                            activity.touchPoint = point;
                            activity.isDownEvent = false;
                            activity.handleTouchAt(point.x, point.y);
                            VideoTextureView surfaceView = activity.surfaceView;
                            MoveRunnable moveRunnable = new MoveRunnable(listener, point);
                            Handler handler = surfaceView.handler;
                            if (handler != null) {
                                handler.post(moveRunnable);
                            }
                            lastTouch = new PointF(event.getX(), event.getY());
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // An up that ends a pinch posts nothing; requireNonNull throws
                    // NullPointerException if the two-touch listener was cleared during the
                    // gesture.
                    if (touchMode == 2) {
                        Objects.requireNonNull(twoTouchListener);
                    }else {
                        // One-finger up clears the down flag, sets isTouchUp, selects the auto
                        // button and posts an AutoHintRunnable.
                        CutoutEraserPointListener listener = (CutoutEraserPointListener) pointListener;
                        CutoutEraserActivity activity = listener.activity;
                        activity.isDownEvent = false;
                        activity.isTouchUp = true;
                        activity.autoBtn.setSelected(true);
                        VideoTextureView surfaceView = activity.surfaceView;
                        AutoHintRunnable autoHintRunnable = new AutoHintRunnable(listener);
                        Handler handler = surfaceView.handler;
                        if (handler != null) {
                            handler.post(autoHintRunnable);
                        }
                    }
                    break;
            }
            // Every single-pointer event is consumed once a point listener is set, including
            // actions the switch does not handle.
            return true;
        }
    }
}
