package com.dranonix.art.generator.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** A create card's flip-in: the card shows when it starts and stands square when it ends. */
public class CardAnimatorListener extends AnimatorListenerAdapter {
    private final CreateArtWorkGuideActivity activity;
    private final View card;

    public CardAnimatorListener(CreateArtWorkGuideActivity activity, View card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        card.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        card.setRotationY(0);
        card.setScaleX(1f);
        card.setScaleY(1f);
    }
}
