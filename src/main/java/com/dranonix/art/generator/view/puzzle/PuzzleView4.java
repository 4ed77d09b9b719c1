/*
 * Backs a puzzle tile with the PuzzleViewBinding2 layout. The tile returns that layout's before,
 * after, line-art and selected views from the accessors that the base puzzle view overrides.
 */
package com.dranonix.art.generator.view.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.ui.binding.PuzzleViewBinding2;
import puzzlebase.BasePuzzleView;

/**
 * Puzzle layout 4 (view_puzzle4).
 */
public class PuzzleView4 extends BasePuzzleView {
    private final PuzzleViewBinding2 binding;

    public PuzzleView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view first, and only then is the tile marked
        // unselected, so its views exist by that call.
        binding = PuzzleViewBinding2.inflate(LayoutInflater.from(context), this, true);
        setSelectedView(false);
    }

    @Override
    protected ImageView beforeImage() {
        return binding.ivBefore;
    }

    @Override
    protected ImageView afterImage() {
        return binding.ivAfter;
    }

    @Override
    protected ImageView lineartImage() {
        return binding.ivLineart;
    }

    @Override
    protected View selectedMark() {
        return binding.ivSelected;
    }
}
