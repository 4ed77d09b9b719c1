/*
 * Keeps a baseline of the focus point (the mean position of the fingers still down), the finger
 * count, the span and the angle, set on down and pointer events. Each move is measured against it
 * as a drag with one finger or a pinch with two or more, and then the baseline advances. Up or
 * cancel reads the VelocityTracker, checks whether the last move ended at the edge it headed for,
 * and reports the end.
 */
package gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * Turns the touch events of a view into drags (one finger), pinches (two fingers: the move of
 * their midpoint, the change of their distance and of their angle) and the end of a gesture with
 * its velocity. Subclasses override the callbacks they need.
 */
public class TouchGestureHelper {
    private final float[] focus = new float[2];
    private float lastX, lastY, lastSpan, lastAngle;
    private int lastCount;
    private float moveDx, moveDy;
    private VelocityTracker velocityTracker;

    public boolean handleTouch(View v, MotionEvent event) {
        if (event == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getActionMasked();
        int count = event.getPointerCount();
        // A lifting finger is still in the event, so it is left out of the count and the focus,
        // and the baseline describes only the fingers that stay.
        if (action == MotionEvent.ACTION_POINTER_UP) {
            count--;
        }
        computeFocus(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                remember(event, count);
                // remember's span reads indexes 0 and 1, which may include the lifting finger, so
                // with two or more left the span and angle are taken again from two remaining
                // fingers.
                if (action == MotionEvent.ACTION_POINTER_UP && count >= 2) {
                    rememberPair(event, event.getActionIndex());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A change in the finger count seen first on a move only resets the baseline, so
                // the focus jump is not reported as motion.
                if (count != lastCount) {
                    remember(event, count);
                    break;
                }
                float dx = focus[0] - lastX;
                float dy = focus[1] - lastY;
                if (count >= 2) {
                    float span = span(event);
                    float angle = angle(event);
                    // zoom is the span ratio since the last move: fingers going from 100 to 120
                    // pixels apart give 1.2, and a zero previous span gives 1.
                    float zoom = lastSpan > 0 ? span / lastSpan : 1f;
                    onPinch(dx, dy, zoom, angle - lastAngle);
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    onDrag(focus[0], focus[1], dx, dy);
                }
                // Only a nonzero move replaces the stored direction, so a final still event keeps
                // the direction that reachesBorder checks.
                if (dx != 0 || dy != 0) {
                    moveDx = dx;
                    moveDy = dy;
                }
                lastX = focus[0];
                lastY = focus[1];
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives velocities in pixels a second. The tracker is recycled and cleared so
                // that the next gesture obtains a fresh one.
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                float vy = velocityTracker.getYVelocity();
                boolean border = v != null && reachesBorder(v, event.getX(), event.getY());
                velocityTracker.recycle();
                velocityTracker = null;
                onTouchEnd(vx, vy, border);
                break;
            default:
                break;
        }
        return true;
    }

    /** The midpoint of the fingers on the view (the finger itself with one). */
    public void getFocusPoint(float[] out) {
        out[0] = focus[0];
        out[1] = focus[1];
    }

    protected void onDrag(float x, float y, float dx, float dy) {
    }

    /** vx, vy: move of the midpoint; zoom: ratio of the finger distance; angle: turn in degrees. */
    protected void onPinch(float vx, float vy, float zoom, float angle) {
    }

    /** vx, vy in pixels a second; reachDirectionBorder: the last move ended at the edge it went to. */
    protected void onTouchEnd(float vx, float vy, boolean reachDirectionBorder) {
    }

    private void remember(MotionEvent event, int count) {
        lastCount = count;
        lastX = focus[0];
        lastY = focus[1];
        moveDx = 0;
        moveDy = 0;
        if (count >= 2) {
            lastSpan = span(event);
            lastAngle = angle(event);
        }
    }

    private void rememberPair(MotionEvent event, int skipIndex) {
        int a = skipIndex == 0 ? 1 : 0;
        // With the lifting finger skipped, index 0 gives fingers 1 and 2, index 1 gives 0 and 2,
        // and any later index gives 0 and 1.
        int b = skipIndex <= 1 ? 2 : 1;
        float x = event.getX(b) - event.getX(a);
        float y = event.getY(b) - event.getY(a);
        lastSpan = (float) Math.hypot(x, y);
        lastAngle = (float) Math.toDegrees(Math.atan2(y, x));
    }

    private boolean reachesBorder(View v, float x, float y) {
        // A touch ending within 2 pixels of the edge the last move headed for counts: a move to
        // the right (moveDx > 0) that ends at x ≥ width − 2 is a border hit.
        float slop = 2f;
        return (moveDx > 0 && x >= v.getWidth() - slop) || (moveDx < 0 && x <= slop)
                || (moveDy > 0 && y >= v.getHeight() - slop) || (moveDy < 0 && y <= slop);
    }

    private void computeFocus(MotionEvent event, int skipIndex) {
        float sx = 0, sy = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) continue;
            sx += event.getX(i);
            sy += event.getY(i);
            n++;
        }
        if (n > 0) {
            focus[0] = sx / n;
            focus[1] = sy / n;
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
