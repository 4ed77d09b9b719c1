package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.RewardPointsBinding;

/**
 * The reward points chip (icon, count, add icon) of view_reward_points.
 */
public class RewardPointsView extends FrameLayout {
    private final RewardPointsBinding binding;

    public RewardPointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = RewardPointsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Sets the chip's background drawable. */
    public void setBackground(int resId) {
        binding.getRoot().setBackgroundResource(resId);
    }
}
