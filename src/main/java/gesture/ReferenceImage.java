package gesture;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The pose canvas's touch gesture: touch down, one-finger drags (after the touch slop), two-finger
 * moves (translation, scale factor, rotation in degrees) and touch up, which commits a tap (no
 * move) or ends a move (a cancelled touch only ends a move). Subclasses override the callbacks
 * they need.
 */
public class ReferenceImage {
    private float downX;
    private float downY;
    private float slop;
    private boolean moved;

    private final TouchGestureHelper helper = new TouchGestureHelper() {
        @Override
        protected void onDrag(float x, float y, float dx, float dy) {
            if (!moved) {
                if (Math.hypot(x - downX, y - downY) < slop) {
                    return;
                }
                moved = true;
                dx = x - downX;
                dy = y - downY;
            }
            ReferenceImage.this.onDrag(x, y, dx, dy);
        }

        @Override
        protected void onPinch(float vx, float vy, float zoom, float angle) {
            moved = true;
            onMultiTouch(vx, vy, zoom, angle);
        }
    };

    public boolean handleTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            downX = event.getX();
            downY = event.getY();
            moved = false;
            onTouchDown(downX, downY);
        }
        helper.handleTouch(v, event);
        if (action == MotionEvent.ACTION_UP || (action == MotionEvent.ACTION_CANCEL && moved)) {
            onTouchUp(event.getX(), event.getY(), !moved);
        }
        return true;
    }

    protected void onTouchDown(float x, float y) {
    }

    /** commit: the gesture was a tap, which only changes the selection. */
    protected void onTouchUp(float x, float y, boolean commit) {
    }

    protected void onDrag(float x, float y, float dx, float dy) {
    }

    /** x, y: the move of the fingers' midpoint; dx: the scale factor; dy: the turn in degrees. */
    protected void onMultiTouch(float x, float y, float dx, float dy) {
    }
}
