/*
 * A HorizontalScrollView that reports user scrolls to a listener and restarts a scroll-finish
 * timer when the content moves. onTouchEvent records whether a finger is down and whether the
 * content moved during that touch. onScrollChanged restarts the timer only while no finger is
 * down, and lifting a finger after a dragged touch restarts it too. Moves made through scrollTo
 * are flagged as programmatic and skip both the listener and the timer.
 */
package com.dranonix.art.generator.template.threedimen.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import timer.ScrollFinishTimer;

public class CustomHScrollView extends HorizontalScrollView {

  public boolean touching;
  public boolean scrolledWhileTouching;
  public CountDownTimer scrollFinishTimer;
  public boolean disableScroll = false;
  public ScrollListener scrollListener;
  public Runnable scrollFinishCallback;
  public boolean scrollingProgrammatically = false;

  public CustomHScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Cancels and restarts the single timer, creating it on first use with this view and two 200
   * values. A stream of scroll events therefore keeps pushing it back.
   */
  public final void restartScrollFinishTimer() {
    if (scrollFinishTimer != null) {
      scrollFinishTimer.cancel();
    } else {
      scrollFinishTimer = new ScrollFinishTimer(this, 200L, 200L);
    }
    scrollFinishTimer.start();
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);

    if (scrollingProgrammatically) {
      return;
    }

    if (scrollListener != null) {
      scrollListener.onScrolled(l, t, oldl, oldt);
    }

    if (!touching) {
      restartScrollFinishTimer();
    }

    // This is set even when no finger is down; the next ACTION_DOWN clears it.
    scrolledWhileTouching = true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (disableScroll) {
      // Returning false refuses the gesture, so touch does not scroll the view.
      return false;
    }
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      touching = true;
      scrolledWhileTouching = false;
    } else if (ev.getAction() == MotionEvent.ACTION_UP
        || ev.getAction() == MotionEvent.ACTION_CANCEL) {
      touching = false;
      if (scrolledWhileTouching) {
        restartScrollFinishTimer();
      }
    }
    return super.onTouchEvent(ev);
  }

  @Override
  public void scrollTo(int x, int y) {
    // The flag is raised only around the super call, during which View.scrollTo reports
    // onScrollChanged. That report then skips the listener and the timer.
    scrollingProgrammatically = true;
    super.scrollTo(x, y);
    scrollingProgrammatically = false;
  }

  public void setDisableScroll(boolean disableScroll) {
    this.disableScroll = disableScroll;
  }

  public void setOnScrollFinish(Runnable callback) {
    this.scrollFinishCallback = callback;
  }

  public void setScrollListener(ScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  public interface ScrollListener {
    void onScrolled(int l, int t, int oldl, int oldt);
  }
}
