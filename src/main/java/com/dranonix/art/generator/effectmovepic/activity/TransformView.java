/*
 * Touch-handling view that sends each motion event either to an outside listener or to its own tap
 * bookkeeping, chosen by animateType. With animateType 1, events go to animateTouchCallback.
 * Otherwise ACTION_DOWN counts taps to detect a double tap within 500 ms, and ACTION_UP tests for
 * a short, nearly still tap. ACTION_DOWN resets the shared flags multiTouch and touchEnded, a
 * second finger sets multiTouch, and lifting a finger ends the gesture, so later MOVE and UP
 * events are ignored until the next DOWN.
 */
package com.dranonix.art.generator.effectmovepic.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dranonix.art.generator.effectmovepic.model.movepic.Vec2;

import java.util.Objects;

import listener.StickerItemClickListener;

public class TransformView extends View {
    public TransformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PointF();
        new Matrix();
    }

    public int animateType;

    /**
     * While set, ACTION_UP does not treat the gesture as a tap, and MOVE takes the two-finger
     * branch.
     */
    public boolean multiTouch = false;
    /**
     * Starts true, is cleared on ACTION_DOWN and is set again on ACTION_POINTER_UP; while it is
     * true, MOVE and UP return early.
     */
    public boolean touchEnded = true;
    /**
     * Screen coordinates of the last ACTION_DOWN, so the tap test in ACTION_UP measures finger
     * travel on screen rather than in view-local coordinates.
     */
    public float downRawX;
    public float downRawY;

    public ClickCallback clickCallback;

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setChangeCallback(ChangeCallback changeCallback) {
    }

    public void setScaleByTwoFingerCenter(boolean scaleByTwoFingerCenter) {
    }

    /**
     * Each forward casts this to StickerItemClickListener, so the object set here must implement
     * that type or a ClassCastException is thrown.
     */
    public AnimateTouchCallback animateTouchCallback;

    public void setOnAnimateTouchCallback(AnimateTouchCallback animateTouchCallback) {
        this.animateTouchCallback = animateTouchCallback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // A disabled view still reports the event as consumed, so the touch does not reach views
        // beneath it.
        if (!isEnabled()) return true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchEnded = false;
                multiTouch = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Mode 1 returns before the tap counter runs, so double taps are not counted in
                // that mode.
                if (animateType == 1) {
                    if (this.animateTouchCallback != null) {
                        ((StickerItemClickListener) this.animateTouchCallback).onEvent(event);
                    }
                    return true;
                }
                final float nx = event.getX();
                final float ny = event.getY();
                if (!multiTouch) {
                    // 双击响应
                    this.clickCount++;
                    // Example: a first down at 1000 ms stores 1000. A second down at 1300 ms is
                    // 300 ms later, under the 500 ms limit, so the counter resets. A second down
                    // at 1700 ms instead starts a new count with lastClickTime 1700.
                    if (1 == this.clickCount) {
                        this.lastClickTime = System.currentTimeMillis();
                    } else if (2 == this.clickCount) {
                        final long clickTime = System.currentTimeMillis();
                        if (clickTime - this.lastClickTime < 500) {
                            this.clickCount = 0;
                            this.lastClickTime = 0;

                            // Returning false from ACTION_DOWN tells Android this view does not
                            // take the gesture, so the rest of the double tap's events are not
                            // delivered here.
                            return false;
                        } else { // 超过最大时间间隔，重新开始计算
                            this.lastClickTime = clickTime;
                            this.clickCount = 1;
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN: {

                if (animateType == 1) {
                    if (this.animateTouchCallback != null) {
                        ((StickerItemClickListener) animateTouchCallback).onEvent(event);
                    }
                }
                multiTouch = true;
                float scaleX0 = event.getX(0);
                float scaleY0 = event.getY(0);
                float scaleX1 = event.getX(1);
                float scaleY1 = event.getY(1);
                float sqrDistance = new Vec2(scaleX0, scaleY0).distanceSQ(scaleX1, scaleY1);
                PointF downCenter = new PointF((scaleX0 + scaleX1) / 2, (scaleY0 + scaleY1) / 2);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // After a pointer-up has ended the gesture, moves are ignored until the next
                // ACTION_DOWN.
                if (touchEnded) break;
                if (!multiTouch) {
                    if (animateType == 1) {
                        if (this.animateTouchCallback != null) {
                            ((StickerItemClickListener) animateTouchCallback).onEvent(event);
                        }
                    } else {
                        float nnx = event.getX();
                        float nny = event.getY();
                    }
                    break;
                }
                if (event.getPointerCount() < 2) break;
                float scaleX0 = event.getX(0);
                float scaleY0 = event.getY(0);
                float scaleX1 = event.getX(1);
                float scaleY1 = event.getY(1);
                float sqrDistance = new Vec2(scaleX0, scaleY0).distanceSQ(scaleX1, scaleY1);
                PointF downCenter = new PointF((scaleX0 + scaleX1) / 2, (scaleY0 + scaleY1) / 2);
            }
            break;
            case MotionEvent.ACTION_UP: {
                if (touchEnded) break;
                if (animateType == 1) {
                    if (this.animateTouchCallback != null) {
                        ((StickerItemClickListener) this.animateTouchCallback).onEvent(event);
                    }
                    return true;
                }
                long nnt = System.currentTimeMillis();
                // A tap needs one finger, a listener, and a release within 200 ms of
                // lastClickTime, which is the down that began the current count. For example, a
                // down at 1000 ms with an up at 1150 ms passes, while an up at 1250 ms fails.
                if (!multiTouch && clickCallback != null && (nnt - this.lastClickTime < 200)) {

                    // Travel must also stay under 5 pixels on each screen axis: a move from x 100
                    // to 104 passes, and a move to 105 fails.
                    if (Math.abs(event.getRawX() - downRawX) < 5 && Math.abs(event.getRawY() - downRawY) < 5) {
                        Objects.requireNonNull(clickCallback);
                    }
                }

                final float newx = event.getX();
                final float newy = event.getY();
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                if (animateType == 1) {
                    if (this.animateTouchCallback != null) {
                        ((StickerItemClickListener) animateTouchCallback).onEvent(event);
                    }
                }
                multiTouch = false;
                touchEnded = true;
                float scaleX0 = event.getX(0);
                float scaleY0 = event.getY(0);
                float scaleX1 = event.getX(1);
                float scaleY1 = event.getY(1);
                PointF downCenter = new PointF((scaleX0 + scaleX1) / 2, (scaleY0 + scaleY1) / 2);

                // Clamps scale to a floor of 1, so 0.8 becomes 1.0 while 1.5 stays.
                scale = Math.max(scale, 1.0f);
                return false;
            }
        }
        return true;
    }

    public abstract static class ChangeCallback {
    }

    public abstract static class ClickCallback {
    }

    public interface AnimateTouchCallback {
    }

    public void setAnimateType(int animateType) {
        this.animateType = animateType;
    }

    // 记录点击次数
    public int clickCount = 0;
    // 记录上一次按下的时间
    public long lastClickTime = 0;
    public float scale = 1;
}
