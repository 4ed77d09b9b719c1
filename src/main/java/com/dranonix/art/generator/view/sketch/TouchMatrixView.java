/*
 * Turns touch input into either one-finger draw events or a two-finger pan, zoom and rotate
 * gesture accumulated in a shared matrix. One-finger down, move and up go to TouchEventListener,
 * and moves of one pixel or less on both axes are dropped. Two-finger moves scale, rotate and
 * translate matrixParams.matrix around the previous finger midpoint, then report the decomposed
 * totals to TransformListener. touchState records that a second finger took part, so later
 * one-finger moves in that sequence are not reported and the lift goes to onTransformEnd.
 * getMatrix returns that same matrix.
 */
package com.dranonix.art.generator.view.sketch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


import com.dranonix.art.generator.activity.DoodleActivity;
import com.dranonix.art.generator.utils.MatrixUtils;

import java.util.Objects;

public class TouchMatrixView extends View {
    public interface TouchListener {

    }

    public interface MatrixListener {

    }

    public TouchListener listener;
    public MatrixListener matrixListener;

    /** One-finger touches, in this view's coordinates. */
    public interface TouchEventListener {
        void onTouchDown(PointF pointF);

        void onTouchMove(PointF pointF);

        void onTouchUp(PointF pointF);
    }

    /** The two-finger gesture: its total translation, scale and rotation after each step. */
    public interface TransformListener {
        void onTransformStart();

        void onTransform(float dx, float dy, float mCurScale, float mCurDegree, PointF downPointF, PointF movePointF);

        void onTransformEnd();
    }

    public TouchEventListener touchEventListener;
    public TransformListener transformListener;

    /** Starts the gesture from the given matrix (the content fills a width x height container). */
    public void initMatrix(Matrix matrix, int width, int height) {
        // Matrix.set copies values, so later changes to the caller's matrix do not affect the
        // gesture.
        matrixParams.matrix.set(matrix);
    }
    public PointF lastTouch = new PointF(0, 0);

    /**
     * Starts at 0. ACTION_DOWN sets it to 1 and any two-pointer event sets it to 2; only the next
     * ACTION_DOWN sets it back to 1.
     */
    public int touchState = 0;
    /**
     * Finger positions from the previous two-finger move. They are null after pointer-down, so the
     * first move compares against itself: scale 1, no rotation, no shift.
     */
    public PointF prevFirstPointer;
    public PointF prevSecondPointer;
    /**
     * These bound the total scale of the matrix, not the change in one move.
     */
    public float maxScale = 5f;
    public float minScale = 1f;

    public TouchMatrixView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public final MatrixUtils.MatrixParams matrixParams = new MatrixUtils.MatrixParams();
    public boolean useRotate = true;
    public boolean useSingleMove = false;
    public boolean useDoubleFinger = true;

    public MatrixUtils.MatrixParams getMatrixParams(){
        return this.matrixParams;
    }

    public void setUseRotate(boolean useRotate) {
        this.useRotate = useRotate;
    }

    public void setUseSingleMove(boolean useSingleMove) {
        this.useSingleMove = useSingleMove;
    }

    public void setUseDoubleFinger(boolean useDoubleFinger) {
        this.useDoubleFinger = useDoubleFinger;
    }


    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Euclidean distance. For example, (0,0) and (3,4) give 5.
     */
    public static double distance(PointF p0, PointF p1) {
        return Math.sqrt(
                (p0.x - p1.x) * (p0.x - p1.x) +
                        (p0.y - p1.y) * (p0.y - p1.y)
        );
    }

    @Override
    public Matrix getMatrix() {
        return matrixParams.matrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return false;
        }
        // Three or more pointers are not handled, and the event is not consumed.
        if (event.getPointerCount() > 2) {
            return false;
        } else if (event.getPointerCount() == 2) {
            // Without a transform listener, two-finger input is refused and touchState is left as
            // it was.
            if (this.transformListener == null) return false;
            this.touchState = 2;
            if (useDoubleFinger) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Clearing the previous pointers keeps a new pair from being measured
                        // against an older gesture's points.
                        prevFirstPointer = null;
                        prevSecondPointer = null;
                        transformListener.onTransformStart();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final PointF currentFirstPointer = new PointF(
                                event.getX(0),
                                event.getY(0)
                        );
                        final PointF currentSecondPointer = new PointF(
                                event.getX(1),
                                event.getY(1)
                        );

                        if (prevFirstPointer == null) {
                            prevFirstPointer = currentFirstPointer;
                            prevSecondPointer = currentSecondPointer;
                        }

                        // The step scale is the ratio of the finger spread now to before. Fingers
                        // moving from 100 px to 120 px apart give 1.2.
                        final float scale =
                                (float) (distance(currentFirstPointer, currentSecondPointer) /
                                        distance(prevFirstPointer, prevSecondPointer));
                        final PointF prevMiddlePoint = new PointF(
                                (prevFirstPointer.x + prevSecondPointer.x) / 2,
                                (prevFirstPointer.y + prevSecondPointer.y) / 2
                        );
                        final PointF currentMiddlePoint = new PointF(
                                (currentFirstPointer.x + currentSecondPointer.x) / 2,
                                (currentFirstPointer.y + currentSecondPointer.y) / 2
                        );

                        // keep the total scale within [minScale, maxScale]
                        boolean isValidScale = false;
                        float realScale = scale;
                        double totalScale = MatrixUtils.decompose(matrixParams).scale;
                        // A total already outside the range is pulled back to the nearest bound
                        // whatever the fingers did. Otherwise a step is capped: with maxScale 5,
                        // total 4.5 and step 1.2, 5.4 would overshoot, so realScale becomes 5 /
                        // 4.5 ≈ 1.11. A step of exactly 1 applies no scaling.
                        if (totalScale > maxScale) {
                            realScale = maxScale / (float) totalScale;
                            isValidScale = true;
                        } else if (totalScale < minScale) {
                            realScale = minScale / (float) totalScale;
                            isValidScale = true;
                        } else {
                            double valueScale = totalScale * scale;
                            if (scale > 1) {
                                if (valueScale > maxScale) {
                                    realScale = maxScale / (float) totalScale;
                                }
                                isValidScale = true;
                            } else if (scale < 1) {
                                if (valueScale < minScale) {
                                    realScale = minScale / (float) totalScale;
                                }
                                isValidScale = true;
                            }
                        }
                        if (isValidScale) {
                            getMatrix().postScale(
                                    realScale,
                                    realScale,
                                    prevMiddlePoint.x,
                                    prevMiddlePoint.y
                            );
                        }
                        if (useRotate) {
                            // Each atan2 gives the angle of the vector from the second finger to
                            // the first. Their difference is how far the finger pair turned since
                            // the last move, in degrees.
                            float rotateDegrees = (float) (Math.toDegrees(Math.atan2(
                                    currentFirstPointer.y - currentSecondPointer.y,
                                    currentFirstPointer.x - currentSecondPointer.x
                            )) - Math.toDegrees(Math.atan2(
                                    prevFirstPointer.y - prevSecondPointer.y,
                                    prevFirstPointer.x - prevSecondPointer.x
                            )));
                            getMatrix().postRotate(
                                    rotateDegrees,
                                    prevMiddlePoint.x,
                                    prevMiddlePoint.y
                            );
                        }
                        // Scaling and rotating about the previous midpoint, then shifting by the
                        // midpoint's movement, keeps the content under the fingers.
                        getMatrix().postTranslate(
                                currentMiddlePoint.x - prevMiddlePoint.x,
                                currentMiddlePoint.y - prevMiddlePoint.y
                        );
                        prevFirstPointer = currentFirstPointer;
                        prevSecondPointer = currentSecondPointer;
                        final MatrixUtils.MatrixValues values =
                                MatrixUtils.decompose(matrixParams);
                        // mirror the matrix on the doodle view
                        transformListener.onTransform((float) values.translateX, (float) values.translateY,
                                (float) values.scale, (float) values.rotation, prevMiddlePoint, currentMiddlePoint);
                        break;
                }
                this.invalidate();
                return true;
            }
            // With useDoubleFinger off, two-finger events go unconsumed, but touchState is already
            // 2, so one-finger moves in this sequence are ignored.
            return false;
        } else {
            if (this.touchEventListener == null) return false;
            final PointF point = new PointF(event.getX(), event.getY());
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchState = 1;
                    this.lastTouch = new PointF(event.getX(), event.getY());
                    touchEventListener.onTouchDown(point);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once a second finger has taken part, the remaining one-finger moves are not
                    // reported as drawing.
                    if (this.touchState != 2)
                        if (!(Math.abs(event.getX() - lastTouch.x) <= 1
                                && Math.abs(event.getY() - lastTouch.y) <= 1)) {
                            if (useSingleMove) {
                                // With useSingleMove on, one finger also pans the matrix by the
                                // same delta it reports.
                                getMatrix().postTranslate(
                                        event.getX() - lastTouch.x,
                                        event.getY() - lastTouch.y
                                );
                            }
                            touchEventListener.onTouchMove(point);
                            this.lastTouch = new PointF(event.getX(), event.getY());
                        }
                    break;
                case MotionEvent.ACTION_UP:
                    // The lift after a two-finger phase ends the transform. No onTouchUp is sent
                    // for it.
                    if (this.touchState == 2) {
                        transformListener.onTransformEnd();
                    } else {
                        touchEventListener.onTouchUp(point);
                    }
                    break;
            }
        }
        return true;
    }
}
