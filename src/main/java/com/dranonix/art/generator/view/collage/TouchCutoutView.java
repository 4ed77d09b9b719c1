/*
 * Turns touches on an overlay view into cutout edits on a CutoutActivity, which it reaches through
 * the listener objects. With one finger it records a stroke: down starts a new point list in the
 * render view, move appends image-space points and feeds the magnifier, and up pushes the stroke
 * onto the undo list. When a second finger touches, the pending stroke is dropped if it barely
 * moved and committed otherwise. Later two-finger moves then scale and pan the image and the
 * render view together. pointerState records which mode the current gesture is in.
 */
package com.dranonix.art.generator.view.collage;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import tasks.MoveRunnable;

import com.dranonix.art.generator.activity.collageSticker.CutoutActivity;
import com.dranonix.art.generator.bean.collageTemplate.cutout.SubCutoutPathOperate;
import com.dranonix.art.generator.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import cutoutlisteners.CutoutTouchListener;
import cutoutlisteners.CutoutZoomListener;
import cutoutlisteners.MagnifierRenderTask;
import cutoutops.CutoutOperateManager;
import listutil.ListBySizeOffset;
import mathutil.MathHelper;

public class TouchCutoutView extends View {

    /**
     * 1 while a one-finger stroke is being drawn, 2 once a second finger has touched. It stays 2
     * until the next ACTION_DOWN, so after a pinch the remaining finger's moves and lift add no
     * points and commit nothing.
     */
    public int pointerState = 0;

    public ZoomListener zoomListener;
    public TouchListener touchListener;
    /**
     * Finger spacing and midpoint from the previous two-finger event, used to work out the scale
     * and pan deltas of each move.
     */
    public double lastDistance = 0;
    public Point lastCenter = new Point();


    public TouchCutoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 单指绘制抠图路径，双指缩放、平移画面
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Events with three or more pointers are ignored by returning false.
        if (event.getPointerCount() > 2) {
            return false;
        }

        // Every event that carries exactly two pointers goes to this branch, including the one
        // where a finger lifts; that event matches no case here.
        if (event.getPointerCount() == 2) {
            if (zoomListener == null) {
                return false;
            }
            pointerState = 2;
            int action = event.getAction();
            int actionCode = action & MotionEvent.ACTION_MASK;

            switch (actionCode) {
                // 多点触碰
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Seeds the distance and center so that the first two-finger move gives deltas
                    // relative to this touch, not to an earlier gesture.
                    lastDistance = computeDistance(event);
                    double angle = computeAngle(event);
                    Point p1 = new Point((int) event.getX(0), (int) event.getY(0));
                    Point p2 = new Point((int) event.getX(1), (int) event.getY(1));
                    lastCenter = new Point((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
                    CutoutZoomListener downZoom = (CutoutZoomListener) zoomListener;
                    try {
                        CutoutActivity activity = downZoom.activity;
                        // 第二指按下时：单指几乎未移动则撤销该笔，否则提交为一次抠图操作
                        double pow = Math.pow(activity.downPoint.x - activity.movePoint.x, 2.0);
                        // Straight-line distance between the first finger's down position and its
                        // last move position. For example, (100,100) to (103,104) is 5 px, and
                        // this is compared with dpToPx(10).
                        if (Math.pow(pow + Math.pow(activity.downPoint.y - activity.movePoint.y, 2.0), 0.5) < DisplayUtils.dpToPx(10.0F)) {
                            int size = activity.touchRenderView.getPointFullList().size();
                            if (size > 0) {
                                // Removing the last list and rebuilding the paths erases the short
                                // stroke that the first finger started.
                                activity.touchRenderView.getPointFullList().remove(size - 1);
                                activity.touchRenderView.buildPaths();
                                activity.touchRenderView.invalidate();
                            }
                        } else {
                            int size = activity.touchRenderView.getPointFullList().size();
                            if (size > 0) {
                                CutoutOperateManager manager = CutoutOperateManager.getInstance();
                                List<Point> list = activity.touchRenderView.getPointFullList().get(size - 1);
                                // The operation wraps the same list object that pointLists holds.
                                // The redo list is cleared because a new edit replaces any redone
                                // history.
                                SubCutoutPathOperate operate = new SubCutoutPathOperate(list);
                                manager.undoList.add(operate);
                                manager.redoList.clear();
                                activity.ivDone.setSelected(true);
                            } else {
                                activity.ivDone.setSelected(false);
                            }
                        }
                        ((MagnifierCutoutLayout) activity.binding.magnifierLayout).setVisibility(View.INVISIBLE);
                    } catch (Exception ignored) {
                        // 忽略
                    }
                    break;
                // 多点滑动
                case MotionEvent.ACTION_MOVE:
                    double distance = computeDistance(event);
                    // The scale change is the change in finger spacing divided by the view width,
                    // times 1.5; spreading the fingers 200 px further apart on a 1000 px wide view
                    // adds 0.3.
                    double offset = distance - lastDistance;

                    // 缩放增量
                    double scaleDelta = (offset * 1.5) / TouchCutoutView.this.getWidth();

                    // 旋转角度
                    double ta = computeAngle(event);
                    // 位移
                    Point tp1 = new Point((int) event.getX(0), (int) event.getY(0));
                    Point tp2 = new Point((int) event.getX(1), (int) event.getY(1));
                    Point tc = new Point((tp1.x + tp2.x) / 2, (tp1.y + tp2.y) / 2);
                    // The pan is how far the midpoint between the fingers has moved since the last
                    // event, in screen pixels.
                    float dt_x = tc.x - lastCenter.x;
                    float dt_y = tc.y - lastCenter.y;

                    // Stored right away so that each move uses only the delta since the previous
                    // move.
                    lastDistance = distance;
                    lastCenter = tc;

                    CutoutZoomListener moveZoom = (CutoutZoomListener) zoomListener;
                    CutoutActivity moveActivity = moveZoom.activity;
                    // 缩放限制在 1 到 20 倍之间
                    float scale = moveActivity.imageView.getScaleX() + (float) scaleDelta;
                    if (scale > 20.0F) {
                        scale = 20.0F;
                    } else if (scale < 1.0F) {
                        scale = 1.0F;
                    }
                    // The image view and the render view get the same scale and translation so the
                    // strokes stay aligned with the image.
                    moveActivity.imageView.setScaleX(scale);
                    moveActivity.imageView.setScaleY(scale);
                    moveActivity.touchRenderView.setScaleX(scale);
                    moveActivity.touchRenderView.setScaleY(scale);
                    float translationX = moveActivity.imageView.getTranslationX() + dt_x;
                    float translationY = moveActivity.imageView.getTranslationY() + dt_y;
                    moveActivity.imageView.setTranslationX(translationX);
                    moveActivity.imageView.setTranslationY(translationY);
                    moveActivity.touchRenderView.setTranslationX(translationX);
                    moveActivity.touchRenderView.setTranslationY(translationY);
                    TouchCutoutRenderView touchRenderView = moveZoom.activity.touchRenderView;
                    if (touchRenderView.paint == null) {
                        touchRenderView.initPaint();
                    }
                    // 虚线间隔随缩放保持屏幕上的大小不变
                    float dashOn = DisplayUtils.dpToPx(8.0F) / touchRenderView.getScaleX();
                    float dashOff = DisplayUtils.dpToPx(8.0F) / touchRenderView.getScaleX();
                    DashPathEffect effect = new DashPathEffect(new float[]{dashOn, dashOff}, 0.0F);
                    touchRenderView.paint.setPathEffect(effect);
                    moveZoom.activity.touchRenderView.invalidate();
                    break;
            }

            invalidate();
            return true;
        }

        // pointF is the raw view coordinate, kept for the magnifier and for the activity's down
        // and move points, while strokes store the image coordinates from toImagePoint.
        PointF pointF = new PointF(event.getX(), event.getY());
        Point point = new Point((int) event.getX(), (int) event.getY());
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                // A new down always returns to stroke mode, ending the state of any earlier pinch.
                pointerState = 1;
                if (touchListener != null) {
                    CutoutTouchListener touch = (CutoutTouchListener) touchListener;
                    CutoutActivity activity = touch.activity;
                    activity.downPoint = pointF;
                    activity.movePoint = pointF;
                    TouchCutoutRenderView touchRenderView = activity.touchRenderView;
                    touchRenderView.state = 1;
                    PointF imagePointF = CutoutActivity.toImagePoint(activity, pointF);
                    Point imagePoint = new Point((int) imagePointF.x, (int) imagePointF.y);
                    // Each stroke gets its own list. That list is both currentPoints and the last
                    // entry of the full list, so points appended later appear in both.
                    ArrayList<Point> list = new ArrayList<>(200);
                    touchRenderView.currentPoints = list;
                    list.add(imagePoint);
                    touchRenderView.getPointFullList().add(touchRenderView.currentPoints);
                    touchRenderView.buildPaths();
                    touchRenderView.invalidate();
                    CutoutActivity.updateMagnifier(touch.activity, pointF);
                    ((MagnifierCutoutLayout) touch.activity.binding.magnifierLayout).setVisibility(View.VISIBLE);
                    ((MagnifierCutoutLayout) touch.activity.binding.magnifierLayout).post(new MoveRunnable(touch, pointF));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchListener != null) {
                    int state = pointerState;
                    CutoutTouchListener touch = (CutoutTouchListener) touchListener;
                    CutoutActivity activity = touch.activity;
                    activity.movePoint = pointF;
                    if (state == 1) {
                        TouchCutoutRenderView touchRenderView = activity.touchRenderView;
                        touchRenderView.state = 2;
                        PointF imagePointF = CutoutActivity.toImagePoint(activity, pointF);
                        Point imagePoint = new Point((int) imagePointF.x, (int) imagePointF.y);
                        if (touchRenderView.currentPoints.isEmpty()) {
                            touchRenderView.currentPoints.add(imagePoint);
                        } else {
                            // 与上一点距离过近时不记录
                            Point lastPoint = (Point) ListBySizeOffset.get(touchRenderView.currentPoints, -1);
                            double pow = Math.pow(imagePoint.x - lastPoint.x, 2.0);
                            if (!(MathHelper.distance(imagePoint.y - lastPoint.y, 2.0, pow) < DisplayUtils.dpToPx(5.0F))) {
                                touchRenderView.currentPoints.add(imagePoint);
                            }
                        }
                        touchRenderView.buildPaths();
                        touchRenderView.invalidate();
                    }
                    CutoutActivity magnifierActivity = touch.activity;
                    // Magnifier frames are rendered on the texture view's GL handler thread; the
                    // frame is skipped when that handler is null.
                    if (magnifierActivity.showMagnifier) {
                        CutoutActivity.updateMagnifier(magnifierActivity, pointF);
                        VideoTextureView surfaceView = ((MagnifierCutoutLayout) touch.activity.binding.magnifierLayout).getSurfaceView();
                        MagnifierRenderTask task = new MagnifierRenderTask(touch, pointF, 0);
                        Handler handler = surfaceView.handler;
                        if (handler != null) {
                            handler.post(task);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    // Only a one-finger stroke is committed here; after a pinch, the stroke was
                    // already committed or removed when the second finger came down.
                    int state = pointerState;
                    CutoutTouchListener touch = (CutoutTouchListener) touchListener;
                    TouchCutoutRenderView touchRenderView = touch.activity.touchRenderView;
                    // State 3 makes the render view draw the scissors icon at the stroke's last
                    // point.
                    touchRenderView.state = 3;
                    if (state == 1) {
                        int size = touchRenderView.getPointFullList().size();
                        if (size > 0) {
                            CutoutOperateManager manager = CutoutOperateManager.getInstance();
                            List<Point> list = touch.activity.touchRenderView.getPointFullList().get(size - 1);
                            SubCutoutPathOperate operate = new SubCutoutPathOperate(list);
                            manager.undoList.add(operate);
                            manager.redoList.clear();
                            touch.activity.ivDone.setSelected(true);
                        } else {
                            touch.activity.ivDone.setSelected(false);
                        }
                    }
                    touch.activity.touchRenderView.invalidate();
                    ((MagnifierCutoutLayout) touch.activity.binding.magnifierLayout).setVisibility(View.INVISIBLE);
                }
                break;
        }
        return true;
    }

    /**
     * 计算两点之间的距离
     */
    public double computeDistance(MotionEvent event) {
        // Returns 0 unless exactly two pointers are present.
        double distance = 0;
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            distance = Math.sqrt(x * x + y * y);
        }
        return distance;
    }

    /**
     * Angle in degrees, between -180 and 180, of the vector from the second pointer to the first;
     * it needs at least two pointers, because index 1 is read.
     */
    public final double computeAngle(MotionEvent event) {
        double angle = 0;
        double x = event.getX(0) - event.getX(1);
        double y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(y, x);
        angle = Math.toDegrees(radians);
        return angle;

    }

    /**
     * Marker types with no methods; the touch handler casts them to concrete listener classes to
     * reach the activity.
     */
    public interface ZoomListener {
    }

    public interface TouchListener {

    }

}
