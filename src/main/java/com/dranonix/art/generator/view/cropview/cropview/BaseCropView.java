package com.dranonix.art.generator.view.cropview.cropview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that turns its touch stream into crop gestures: down, move, a second finger lifted
 * (onTouchUp), and at the end of the gesture onTouchFinish, onTouchRelease and onTouchCancel.
 * touchX and touchY are free for the subclass to track the last position.
 */
public abstract class BaseCropView extends View {

    protected float touchX;
    protected float touchY;

    public BaseCropView(Context context) {
        super(context);
    }

    public BaseCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                onTouchDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                onTouchUp(event);
                return true;
            case MotionEvent.ACTION_UP:
                onTouchFinish(event);
                onTouchRelease(event);
                onTouchCancel(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
                onTouchRelease(event);
                onTouchCancel(event);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public abstract boolean onTouchDown(MotionEvent event);

    public abstract void onTouchMove(MotionEvent event);

    public abstract void onTouchUp(MotionEvent event);

    public abstract void onTouchFinish(MotionEvent event);

    public abstract void onTouchCancel(MotionEvent event);

    public abstract void onTouchRelease(MotionEvent event);
}
