/*
 * Draws a pose onto a background colour taken from the view's styled attributes, with the selected
 * point marked and an optional reference pose drawn over it. It then makes the areas outside a
 * viewport transparent, where the viewport's aspect comes from the pose's ratio. The setters store
 * pose, point and reference pose and call invalidate; onDraw reads that state. The shared
 * PoseRenderer holds one pose at a time, so each draw must be preceded by its own setPose.
 */
package com.dranonix.art.generator.view.poseEdit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;

import com.dranonix.unidream.ai.drawing.R;

import com.dranonix.art.generator.renderModel.PointMes;
import com.dranonix.art.generator.renderModel.Pose;
import com.dranonix.art.generator.renderModel.RatioHelper;
import com.dranonix.art.generator.utils.DisplayUtils;

import render.PoseRenderer;

public class PoseCanvasView extends View {
  private final PoseRenderer renderer;
  private final int backgroundColor;
  private final Paint paint;

  /**
   * SRC mode writes the paint's transparent colour straight into the pixels. With the default
   * blending, drawing transparent would leave the pixels unchanged, so the clearing rectangles in
   * onDraw depend on this.
   */
  private final static Xfermode srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);

  /**
   * Selection that setPose passes when the caller gives no point; it is static, so every instance
   * shares it.
   */
  private final static PointMes defaultPoint = new PointMes(-2L, -1);

  private Pose pose;
  private Pose referencePose;
  private PointMes point;
  private int strokeWidth = DisplayUtils.dpToPx(4);


  public PoseCanvasView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PoseCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PoseCanvasView);
    // Reads the first attribute of the PoseCanvasView styleable and falls back to black when it is
    // not set.
    backgroundColor = array.getColor(0, Color.BLACK);
    array.recycle();
    renderer = new PoseRenderer();
    paint=new Paint();
    paint.setColor(Color.TRANSPARENT);
    paint.setXfermode(srcXfermode);
  }

  public void setPose(Pose pose) {
    setPoseAndPoint(pose, defaultPoint);
  }

  public void setPoseAndPoint(Pose pose, PointMes point) {
    this.pose = pose;
    this.point = point;
    invalidate();
  }

  /** The editor's name for setPoseAndPoint: the pose with its selection marker. */
  public void drawPose(Pose pose, PointMes point) {
    setPoseAndPoint(pose, point);
  }

  /** The preset pose being placed, drawn over the pose; null hides it. */
  public void drawPresetPose(Pose pose) {
    setReferencePose(pose);
  }

  public void setReferencePose(Pose referencePose) {
    this.referencePose = referencePose;
    invalidate();
  }

  /**
   * Reused by every onDraw call for the clearing rectangles, so drawing a frame allocates no Rect.
   */
  private final Rect bounds=new Rect();


  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    final int w = getWidth();
    final int h = getHeight();
    // The offscreen layer confines the SRC clearing to this view's own drawing; restoreToCount
    // then composites the layer, including its transparent bars, onto the canvas.
    int count=canvas.saveLayer(0,0,w,h,null);
    canvas.drawColor(backgroundColor);
    if (pose != null){
      final float ratio = pose.getRatioValue();
      renderer.setPose(pose);
      renderer.drawWithSelectedPoint(point, canvas, strokeWidth);
      // The reference pose is drawn after the edited pose, so it appears on top of it.
      renderer.setPose(referencePose);
      renderer.draw(canvas, strokeWidth);
      Size size=RatioHelper.getViewportSize(w,h,ratio);
      // 清除视口以外的区域
      if (Math.abs(w-size.getWidth())<1e-6){
        bounds.set(0,0,w,(h-size.getHeight())/2);
      }else{
        bounds.set(0,0,(w-size.getWidth())/2,h);
      }
      canvas.drawRect(bounds,paint);
      // bounds is reset here for the second bar, which the drawRect after this block paints.
      if (Math.abs(w-size.getWidth())<1e-6){
        bounds.set(0,(size.getHeight()+h)/2,w,h);
      }else{
        bounds.set((size.getWidth()+w)/2,0,w,h);
      }
    }
    canvas.drawRect(bounds,paint);
    canvas.restoreToCount(count);
  }

  /**
   * The new width is used from the next onDraw; this setter does not invalidate.
   */
  public void setStrokeWidth(int strokeWidth) {
    this.strokeWidth = strokeWidth;
  }
}
