/*
 * Runs alongside the expand animation of DreamEditActivity's editor panel and shares that
 * activity's collapseAnimator, binding and editorMaxHeight fields.
 */
package com.dranonix.art.generator.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** The dream editor's panel opening: shown when it starts, at its full height when it ends. */
public class ExpandAnimatorListener extends AnimatorListenerAdapter {
    private final DreamEditActivity activity;

    public ExpandAnimatorListener(DreamEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A collapse still running would keep changing the panel's height against the expansion,
        // so it is cancelled before the panel is made visible.
        if (activity.collapseAnimator != null && activity.collapseAnimator.isRunning()) {
            activity.collapseAnimator.cancel();
        }
        activity.binding.editorPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewGroup.LayoutParams lp = activity.binding.editorPanel.getLayoutParams();
        // Setting editorMaxHeight at the end leaves the panel at its full height, whatever height
        // the last animated frame left.
        lp.height = activity.editorMaxHeight;
        activity.binding.editorPanel.setLayoutParams(lp);
    }
}
