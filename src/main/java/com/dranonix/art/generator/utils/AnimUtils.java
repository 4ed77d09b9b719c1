/*
 * Static helpers that start small view animations and scroll lists. translateY does all the
 * sliding, and the other slide methods forward to it. The pulse and the bounce both animate the
 * scale from 1 to scale and back to 1 on both axes; the pulse repeats until the view leaves the
 * window, while the bounce runs once. Each animator is started before it is returned, so callers
 * get a running animation they can cancel.
 */
package com.dranonix.art.generator.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/** Small view animations shared by the screens: slides, pulses, list scrolling. */
public class AnimUtils {
    /**
     * Only animateTranslation uses this; the other slide methods take their duration from the
     * caller.
     */
    private static final long DEFAULT_DURATION = 200L;

    /** Slides the view's translationY from one value to another. */
    public static ObjectAnimator translateY(View view, float from, float to, long durationMs, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to);
        animator.setDuration(durationMs);
        // The interpolator eases in and out, so the slide starts and stops gently instead of
        // moving at a constant speed.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // A null listener is allowed and simply adds nothing.
        if (listener != null) animator.addListener(listener);
        animator.start();
        return animator;
    }

    /**
     * This forwards unchanged to translateY, as slideVertically and animateTranslationY do.
     */
    public static ObjectAnimator translateVertically(View view, float from, float to, long durationMs, Animator.AnimatorListener listener) {
        return translateY(view, from, to, durationMs, listener);
    }

    public static ObjectAnimator slideVertically(View view, float from, float to, long durationMs, Animator.AnimatorListener listener) {
        return translateY(view, from, to, durationMs, listener);
    }

    public static ObjectAnimator animateTranslationY(View view, float from, float to, long durationMs, Animator.AnimatorListener listener) {
        return translateY(view, from, to, durationMs, listener);
    }

    /**
     * This is the same slide with the fixed 200 ms duration.
     */
    public static ObjectAnimator animateTranslation(View view, float from, float to, Animator.AnimatorListener listener) {
        return translateY(view, from, to, DEFAULT_DURATION, listener);
    }

    /** A repeating pulse: the view grows to scale and back, until the view is detached. */
    public static ObjectAnimator startBreathAnim(View view, float scale) {
        // The keyframes 1, scale, 1 make each cycle end at normal size. For example, a scale of
        // 1.1 peaks 10% larger halfway through each 1000 ms cycle.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale, 1f));
        animator.setDuration(1000L);
        // An infinite repeat never ends by itself; only the caller or the detach listener below
        // stops it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
                // The listener removes itself, so repeated calls on one view do not leave old
                // listeners behind.
                v.removeOnAttachStateChangeListener(this);
            }
        });
        animator.start();
        return animator;
    }

    public static ObjectAnimator startBreath(View view, float scale) {
        return startBreathAnim(view, scale);
    }

    /** One bounce: the view grows to scale and back. */
    public static ObjectAnimator scaleBounce(View view, float scale) {
        // This runs once, for 300 ms with no repeat, so it needs no detach handling.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale, 1f));
        animator.setDuration(300L);
        animator.start();
        return animator;
    }

    public static void scrollToPosition(RecyclerView list, int position, boolean smooth) {
        // A negative position, such as -1 for an item that was not found, is ignored.
        if (position < 0) return;
        if (smooth) list.smoothScrollToPosition(position);
        else list.scrollToPosition(position);
    }

    /** Scrolls a linear list so the item at position sits in the middle. */
    public static void scrollToCenter(RecyclerView list, int position, boolean smooth) {
        // Centring needs LinearLayoutManager's offset and orientation calls; a null or other
        // layout manager does nothing.
        if (position < 0 || !(list.getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        if (smooth) {
            // CenterScroller replaces the default edge snapping with centre alignment.
            RecyclerView.SmoothScroller scroller = new CenterScroller(list.getContext());
            scroller.setTargetPosition(position);
            lm.startSmoothScroll(scroller);
        } else {
            boolean horizontal = lm.getOrientation() == RecyclerView.HORIZONTAL;
            int size = horizontal ? list.getWidth() : list.getHeight();
            // If the item is not laid out, its size counts as 0, so its start edge, not its
            // centre, lands at the middle.
            View child = lm.findViewByPosition(position);
            int itemSize = child == null ? 0 : (horizontal ? child.getWidth() : child.getHeight());
            // For example, a 1000 px list with a 200 px item gives an offset of (1000 - 200) / 2 =
            // 400, so the item spans 400 to 600.
            lm.scrollToPositionWithOffset(position, (size - itemSize) / 2);
        }
    }

    private static class CenterScroller extends LinearSmoothScroller {
        CenterScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // This returns the shift that puts the view's centre on the box's centre, and it
            // ignores snapPreference. For example, a box of 0 to 1000 (centre 500) and a view of
            // 800 to 1000 (centre 900) give -400.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
