/*
 * Turns touches into pan and pinch-zoom of an in-paint image. Single-finger events go to the touch
 * callback, which is cast to TouchEventListener. Two-finger moves build a translate-and-scale
 * delta in normalized device coordinates and left-multiply it onto the activity's 4x4 model
 * matrix, reached by casting the change callback to InPaintMatrixHolder, then apply the result.
 * When a finger lifts from a pinch, each axis of the model matrix is scaled back up if it fell
 * below the ratio of image size to viewport size.
 */
package com.dranonix.art.generator.view.inpaint;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dranonix.art.generator.activity.inpaint.InPaintActivity;
import com.dranonix.art.generator.effectmovepic.model.movepic.Vec2;
import com.dranonix.art.generator.utils.GeometryUtils;

import inpaint.InPaintMatrixHolder;

import mathutil.FloatOps;

import touch.TouchEventListener;

public class TransformView extends View {

    public TouchEventCallback touchCallback;
    public ChangeCallback changeCallback;

    /**
     * pinching is true from the second pointer's down until a pointer lifts; startDistance is the
     * finger spacing at the last processed pinch event.
     */
    public boolean pinching = false;
    public float startDistance;

    /**
     * True until the first ACTION_DOWN and again once a pinch ends; while true, moves and the
     * final up are ignored, so the finger left after a pinch does not drag.
     */
    public boolean idle = true;

    /**
     * When true, the pan becomes how far the view centre moves under a scale about the finger
     * midpoint.
     */
    public boolean pivotOnCenter = true;

    /**
     * Scratch matrix, reset on every pinch move.
     */
    public final Matrix transformMatrix = new Matrix();

    /**
     * Product of applied pinch ratios; the cap below keeps it at most 5, and a pinch end raises it
     * to at least 1.
     */
    public float totalScale = 1.0f;

    public PointF lastMidpoint = new PointF();

    public TransformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Base View handling runs first; a disabled view still consumes every event.
        super.onTouchEvent(event);
        if (!isEnabled()) return true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                idle = false;
                pinching = false;
                if(touchCallback != null) ((TouchEventListener) touchCallback).onTouchEvent(event);
                break;
            // The event still counts the lifting pointer, so indices 0 and 1 are both valid.
            case MotionEvent.ACTION_POINTER_UP:
                if(touchCallback != null) ((TouchEventListener) touchCallback).onTouchEvent(event);
                pinching = false;
                idle = true;
                lastMidpoint = new PointF(
                        (event.getX(0) + event.getX(1)) * 0.5f,
                        (event.getY(0) + event.getY(1)) * 0.5f
                );
                if(changeCallback != null) {
                    InPaintMatrixHolder holder = (InPaintMatrixHolder) changeCallback;
                    InPaintActivity activity = holder.activity;
                    if (activity.modelMatrix != null && activity.viewportSize != null
                            && activity.source != null && activity.imageSize != null) {
                        android.opengl.Matrix.setIdentityM(holder.deltaMatrix, 0);
                        System.arraycopy(holder.activity.modelMatrix, 0, holder.currentMatrix, 0, 16);
                        android.opengl.Matrix.rotateM(holder.workMatrix, 0, 0.0F, 0.0F, 0.0F, 1.0F);
                        android.opengl.Matrix.rotateM(holder.currentMatrix, 0, 0.0F, 0.0F, 0.0F, 1.0F);
                        InPaintActivity sizeActivity = holder.activity;
                        GeometryUtils.Size imageSize = sizeActivity.imageSize;
                        float width = imageSize.width;
                        GeometryUtils.Size viewportSize = sizeActivity.viewportSize;
                        // scale back up when the image became smaller than the viewport allows
                        float minScaleX = width / viewportSize.width;
                        float minScaleY = imageSize.height / viewportSize.height;
                        float[] current = holder.currentMatrix;
                        float fixScaleX = current[0] < minScaleX ? minScaleX / current[0] : 1.0F;
                        float fixScaleY = current[5] < minScaleY ? minScaleY / current[5] : 1.0F;
                        // The delta is left-multiplied, so it scales the translation part about
                        // the NDC origin too.
                        android.opengl.Matrix.scaleM(holder.deltaMatrix, 0, fixScaleX, fixScaleY, 1.0F);
                        android.opengl.Matrix.multiplyMM(holder.workMatrix, 0, holder.deltaMatrix, 0,
                                holder.currentMatrix, 0);
                        holder.transformCorner(holder.corners[0]);
                        holder.transformCorner(holder.corners[1]);
                        holder.transformCorner(holder.corners[2]);
                        holder.transformCorner(holder.corners[3]);
                        android.opengl.Matrix.rotateM(holder.workMatrix, 0, 0.0F, 0.0F, 0.0F, 1.0F);
                        android.opengl.Matrix.rotateM(holder.currentMatrix, 0, 0.0F, 0.0F, 0.0F, 1.0F);
                        // modelMatrix is overwritten from workMatrix, which holds the last applied
                        // model matrix with the minimum-scale correction applied.
                        System.arraycopy(holder.workMatrix, 0, holder.activity.modelMatrix, 0, 16);
                        InPaintActivity resultActivity = holder.activity;
                        InPaintActivity.applyModelMatrix(resultActivity, resultActivity.modelMatrix);
                    }
                }
                // Only this path returns false; every other path returns true.
                totalScale = Math.max(totalScale, 1f);
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                if(touchCallback != null) ((TouchEventListener) touchCallback).onTouchEvent(event);
                pinching = true;
                float x0 = event.getX(0);
                float y0 = event.getY(0);
                float x1 = event.getX(1);
                float y1 = event.getY(1);
                Vec2 vec0 = new Vec2(x0, y0);
                startDistance = (float) Math.sqrt(vec0.distanceSQ(x1, y1));
                lastMidpoint = new PointF((x0 + x1) * 0.5f, (y0 + y1) * 0.5f);
                if(changeCallback != null) {
                    InPaintMatrixHolder holder = (InPaintMatrixHolder) changeCallback;
                    float[] modelMatrix = holder.activity.modelMatrix;
                    if (modelMatrix != null) {
                        // Pinch start snapshots the model matrix into workMatrix.
                        System.arraycopy(modelMatrix, 0, holder.workMatrix, 0, 16);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(idle) break;
                if (!pinching) {
                    if(touchCallback != null) ((TouchEventListener) touchCallback).onTouchEvent(event);
                } else {
                    // A pinch with one pointer left is consumed without change.
                    if (event.getPointerCount() == 1) return true;
                    float x = event.getX(0);
                    float y = event.getY(0);
                    float x2 = event.getX(1);
                    float y2 = event.getY(1);
                    Vec2 vec = new Vec2(x, y);
                    float newDistance = (float) Math.sqrt(vec.distanceSQ(x2, y2));
                    PointF newCenter = new PointF(
                            (x + x2) * 0.5f,
                            (y + y2) * 0.5f
                    );
                    if (changeCallback != null) {
                        float scale = FloatOps.scaleRatio(newDistance, startDistance, startDistance, 1.0f);
                        float dx = newCenter.x - lastMidpoint.x;
                        float dy = newCenter.y - lastMidpoint.y;
                        // Caps cumulative zoom: with totalScale 4 and a ratio of 1.5, the scale
                        // becomes 1.25 and totalScale 5. There is no lower cap here.
                        scale = Math.min(scale, 5.0f / totalScale);
                        totalScale *= scale;
                        // Example: in a 1000x1000 view with centre (500,500), no midpoint movement
                        // and scale 2 about (700,500), the centre maps to (300,500), so dx becomes
                        // -200.
                        if (pivotOnCenter) {
                            float cx = getWidth() * 0.5f;
                            float cy = getHeight() * 0.5f;
                            transformMatrix.reset();
                            transformMatrix.postTranslate(dx, dy);
                            transformMatrix.postScale(scale, scale, newCenter.x, newCenter.y);
                            transformMatrix.postRotate(0, newCenter.x, newCenter.y);
                            float[] ts = new float[] {cx, cy};
                            transformMatrix.mapPoints(ts);
                            dx = ts[0] - cx;
                            dy = ts[1] - cy;
                        }
                        if (Math.abs(dx) < 0) dx = 0;
                        if (Math.abs(dy) < 0) dy = 0;
                        InPaintMatrixHolder holder = (InPaintMatrixHolder) changeCallback;
                        InPaintActivity activity = holder.activity;
                        if (activity.modelMatrix != null && activity.viewportSize != null
                                && activity.source != null && activity.imageSize != null) {
                            android.opengl.Matrix.setIdentityM(holder.deltaMatrix, 0);
                            float[] delta = holder.deltaMatrix;
                            // Pixels become NDC: dx 100 on a 1000-wide viewport is 0.2, and dy is
                            // negated because screen y grows downward while NDC y grows upward.
                            GeometryUtils.Size viewportSize = holder.activity.viewportSize;
                            // convert the pixel offset to normalized device coordinates
                            android.opengl.Matrix.translateM(delta, 0, dx * 2.0F / viewportSize.width,
                                    -dy * 2.0F / viewportSize.height, 0.0F);
                            // scaleM post-multiplies, so delta is translate times scale: the model
                            // is scaled about the NDC origin and then translated.
                            android.opengl.Matrix.scaleM(holder.deltaMatrix, 0, scale, scale, 1.0F);
                            android.opengl.Matrix.multiplyMM(holder.workMatrix, 0, holder.deltaMatrix, 0,
                                    holder.activity.modelMatrix, 0);
                            // Writing back lets each move build on the last result.
                            System.arraycopy(holder.workMatrix, 0, holder.activity.modelMatrix, 0, 16);
                            InPaintActivity resultActivity = holder.activity;
                            InPaintActivity.applyModelMatrix(resultActivity, resultActivity.modelMatrix);
                        }
                    }
                    // Both are updated every move, so each move's scale and pan are measured from
                    // the previous move, not from the pinch start.
                    lastMidpoint = newCenter;
                    startDistance = newDistance;
                }
                break;
            // An up is forwarded only if the gesture was not ended by a pinch.
            case MotionEvent.ACTION_UP:
                if(idle) break;
                if(touchCallback != null) ((TouchEventListener) touchCallback).onTouchEvent(event);
                break;
        }
        return true;
    }

    /**
     * Has no methods; onTouchEvent casts it to TouchEventListener.
     */
    public interface TouchEventCallback {
    }

    /**
     * Has no methods; onTouchEvent casts it to InPaintMatrixHolder.
     */
    public interface ChangeCallback {
    }

    public void setChangeCallback(ChangeCallback changeCallback) {
        this.changeCallback = changeCallback;
    }

    public void setTransformViewTouchEvent(TouchEventCallback callback) {
        this.touchCallback = callback;
    }
}
