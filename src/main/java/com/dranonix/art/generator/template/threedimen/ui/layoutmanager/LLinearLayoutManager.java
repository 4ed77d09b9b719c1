/*
 * A LinearLayoutManager whose layout pass swallows child-index errors and whose smooth-scroll
 * speed can be scaled. smoothScrollToPosition builds a LinearSmoothScroller that reads speedScale
 * at each speed query and asks this manager for the scroll direction.
 */
package com.dranonix.art.generator.template.threedimen.ui.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LLinearLayoutManager extends LinearLayoutManager {
  /**
   * Multiplies the time spent per pixel in smooth scrolls, so 2 makes them half as fast and 0.5
   * makes them twice as fast.
   */
  public float speedScale = 1.0f;

  public LLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }


  public LLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // An IndexOutOfBoundsException from the layout pass is dropped silently. Any other exception
    // is printed and also swallowed, so layout never throws from here.
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {

    } catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override
  public void smoothScrollToPosition(
      RecyclerView recyclerView, RecyclerView.State state, int position) {
    LinearSmoothScroller linearSmoothScroller =
        new LinearSmoothScroller(recyclerView.getContext()) {
          @Override
          public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel. At 160 dpi this is 25 / 160 = 0.15625, which speedScale 2
            // turns into 0.3125.
            return 25f / (float) displayMetrics.densityDpi * speedScale;
          }

          @Override
          public PointF computeScrollVectorForPosition(int target) {
            return LLinearLayoutManager.this.computeScrollVectorForPosition(target);
          }
        };
    linearSmoothScroller.setTargetPosition(position);
    startSmoothScroll(linearSmoothScroller);
  }
}
