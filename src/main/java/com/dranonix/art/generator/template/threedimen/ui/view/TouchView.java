/*
 * Turns one- and two-finger gestures into a Matrix: one finger translates it, and two fingers
 * scale and optionally rotate it about their midpoint. touchState holds the gesture phase: 2 while
 * dragging, 3 with two fingers, and 1 after a finger lifts. Each move edits the single matrix and
 * passes that same instance to the listener. setMapMatrix can seed the matrix, and realScale
 * multiplies drag offsets and the pivot.
 */
package com.dranonix.art.generator.template.threedimen.ui.view;

import static java.lang.Math.atan2;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;
import static java.lang.Math.toDegrees;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TouchView extends View {
  public int touchState;
  public final Matrix matrix = new Matrix();
  /**
   * The pivot for scaling and rotation, fixed when the second finger lands. getCenterP returns
   * this live array.
   */
  public final float[] centerPoint = new float[2];
  /**
   * Holds pointer index 0 of the current event and is refreshed at the top of every onTouchEvent.
   * secondPointer keeps stale values while only one finger is down.
   */
  public final float[] firstPointer = new float[2];
  public final float[] secondPointer = new float[2];
  public final float[] lastPoint = new float[2];

  public TouchListener touchListener;
  public float lastDistance = 0.0f;
  public float lastAngle = 0.0f;
  public boolean canDrag = true;
  public boolean canScale = true;
  public boolean canRotate = false;
  /**
   * Multiplies drag offsets and pivot coordinates; 1 leaves them in view pixels.
   */
  public float realScale = 1.0f;
  public boolean disableTouch = false;

  public TouchView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final float distance(float[] point1, float[] point2) {
    return (float) sqrt(pow(point1[0] - point2[0], 2) + pow(point1[1] - point2[1], 2));
  }

  public final float angle(float[] point1, float[] point2) {
    // The direction from point2 to point1 in degrees, between -180 and 180.
    return (float) toDegrees(atan2(point1[1] - point2[1], point1[0] - point2[0]));
  }

  public float[] getCenterP() {
    return centerPoint;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (disableTouch) {
      return false;
    }
    firstPointer[0] = event.getX();
    firstPointer[1] = event.getY();
    if (event.getPointerCount() >= 2) {
      secondPointer[0] = event.getX(1);
      secondPointer[1] = event.getY(1);
    }

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        touchState = 2;
        lastPoint[0] = firstPointer[0];
        lastPoint[1] = firstPointer[1];
        if (touchListener != null) {
          touchListener.onTouchDown();
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP: {
        // Lifting any finger ends the phase. Later moves match neither branch until a new
        // ACTION_DOWN, but onTouchMove is still called.
        touchState = 1;
        if (touchListener != null) {
          touchListener.onTouchUp(matrix);
        }
        break;
      }
      case MotionEvent.ACTION_MOVE:
        // 以前的对比是否在移动或者缩放
        if (touchState == 2) {
          if (canDrag) {
            // 移动
            matrix.postTranslate((firstPointer[0] - lastPoint[0]) * realScale, (firstPointer[1] - lastPoint[1]) * realScale);
            lastPoint[0] = firstPointer[0];
            lastPoint[1] = firstPointer[1];
          }
        } else if (touchState == 3) {
          if (canScale) {
            // 缩放
            final float currentDistance = distance(firstPointer, secondPointer);
            // The ratio of finger spread: fingers 100 px apart last time and 120 px now give 1.2.
            // lastDistance then becomes 120, so each step scales only by its own change.
            float distanceDiff = currentDistance / lastDistance;
            matrix.postScale(distanceDiff, distanceDiff, centerPoint[0], centerPoint[1]);
            lastDistance = currentDistance;
          }
          if (canRotate) {
            // 旋转
            final float currentAngle = angle(firstPointer, secondPointer);
            // Only the change since the last move is applied, so the total rotation tracks the
            // fingers.
            final float angleDiff = currentAngle - lastAngle;
            matrix.postRotate(angleDiff, centerPoint[0], centerPoint[1]);
            lastAngle = currentAngle;
          }
        }
        if (touchListener != null) {
          touchListener.onTouchMove(matrix);
        }
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        touchState = 3;
        // Baselines for the first scale and rotation steps of this two-finger gesture.
        lastDistance = distance(firstPointer, secondPointer);
        lastAngle = angle(firstPointer, secondPointer);
        // The midpoint of the two fingers times realScale. Fingers at (100, 200) and (300, 400)
        // with realScale 1 give (200, 300).
        centerPoint[0] = (firstPointer[0] + secondPointer[0]) * realScale / 2;
        centerPoint[1] = (firstPointer[1] + secondPointer[1]) * realScale / 2;
        break;
    }
    // Returning true keeps this view receiving the rest of the gesture.
    return true;
  }

  public void setCanDrag(boolean canDrag) {
    this.canDrag = canDrag;
  }

  public void setCanRotate(boolean canRotate) {
    this.canRotate = canRotate;
  }

  public void setCanScale(boolean canScale) {
    this.canScale = canScale;
  }

  public void setDisableTouch(boolean disableTouch) {
    this.disableTouch = disableTouch;
  }

  public void setMapMatrix(Matrix picMatrix) {
    // Copies the values into the view's own matrix, so later gestures build on them and leave
    // picMatrix untouched.
    this.matrix.set(picMatrix);
  }

  public void setRealScale(float realScale) {
    this.realScale = realScale;
  }

  public void setTouchMoveListener(TouchListener touchMoveListener) {
    this.touchListener = touchMoveListener;
  }

  public interface TouchListener {
    // 触摸按下
    void onTouchDown();

    // 移动
    void onTouchMove(Matrix matrix);

    // 触摸结束
    void onTouchUp(Matrix matrix);
  }
}
