/*
 * Builds a puzzle tile from one inflated binding. The tile hands the before, after and line-art
 * image views and the selection mark to the base puzzle view through its four accessor overrides.
 */
package com.dranonix.art.generator.view.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.ui.binding.PuzzleViewBinding;
import puzzlebase.BasePuzzleView;

/**
 * Puzzle layout 1 (view_puzzle1).
 */
public class PuzzleView1 extends BasePuzzleView {
    private final PuzzleViewBinding binding;

    public PuzzleView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation attaches the layout to this view before setSelectedView(false) runs, so the
        // tile starts unselected with its views already in place.
        binding = PuzzleViewBinding.inflate(LayoutInflater.from(context), this, true);
        setSelectedView(false);
    }

    @Override
    protected ImageView beforeImage() {
        return binding.beforeImage;
    }

    @Override
    protected ImageView afterImage() {
        return binding.afterImage;
    }

    @Override
    protected ImageView lineartImage() {
        return binding.lineartImage;
    }

    @Override
    protected View selectedMark() {
        return binding.selectedIcon;
    }
}
