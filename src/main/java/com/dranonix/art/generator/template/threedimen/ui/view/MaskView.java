/*
 * Floods the view with maskColor and then draws a list of paths over it, all shifted by one
 * translation. Each path takes its colour, style and stroke width by index from three parallel
 * lists.
 */
package com.dranonix.art.generator.template.threedimen.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaskView extends View {
  /**
   * Paths are drawn in list order, so later ones cover earlier ones. Edits to these lists appear
   * only at the next redraw, which the setters below request and list edits do not.
   */
  public final List<Path> paths = new ArrayList<>();
  public final List<Integer> pathColors = new ArrayList<>();
  public final List<Style> pathStyles = new ArrayList<>();
  public final List<Integer> pathStrokeWidths = new ArrayList<>();
  public final Paint paint;
  public int maskColor;
  public float pathTranslationX;
  public float pathTranslationY;

  public MaskView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    // Flag 1 turns on anti-aliasing.
    paint = new Paint(1);
    paint.setStrokeCap(Cap.ROUND);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.translate(pathTranslationX, pathTranslationY);
    paint.setStyle(Style.FILL);
    // drawColor covers the whole clip, whatever translation is in place.
    canvas.drawColor(maskColor);
    int index = 0;
    for (Path pathToDraw : paths) {
      // A path with no entry at its index in a side list falls back to white, FILL, and a width of
      // 0, which is a hairline for strokes.
      paint.setColor(index < pathColors.size() ? pathColors.get(index) : Color.WHITE);
      paint.setStyle(index < pathStyles.size() ? pathStyles.get(index) : Style.FILL);
      paint.setStrokeWidth(index < pathStrokeWidths.size() ? pathStrokeWidths.get(index) : 0);
      canvas.drawPath(pathToDraw, paint);
      index++;
    }
    // Undoes the shift so the canvas leaves as it came in.
    canvas.translate(-pathTranslationX, -pathTranslationY);
  }

  public void setMaskColor(int maskColor) {
    this.maskColor = maskColor;
    postInvalidate();
  }

  public void setPathTranslationX(float pathTranslationX) {
    this.pathTranslationX = pathTranslationX;
    postInvalidate();
  }

  public void setPathTranslationY(float pathTranslationY) {
    this.pathTranslationY = pathTranslationY;
    postInvalidate();
  }
}
