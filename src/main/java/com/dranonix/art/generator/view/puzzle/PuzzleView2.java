package com.dranonix.art.generator.view.puzzle;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.ui.binding.PuzzleCompareBinding;
import puzzlebase.BasePuzzleView;

/**
 * Puzzle layout 2 (view_puzzle2): before and after side by side; the saved picture follows the after image's matrix.
 */
public class PuzzleView2 extends BasePuzzleView {
    public final PuzzleCompareBinding binding;

    public PuzzleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = PuzzleCompareBinding.inflate(LayoutInflater.from(context), this, true);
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
        return binding.selectedImage;
    }

    /**
     * As a small template tile: the inner touch layout is disabled, so taps reach the tile's click
     * listener.
     */
    public void setup() {
        binding.container.setClickable(false);
        binding.container.setOnTouchListener(null);
    }

    /** The after image's matrix, which the saved puzzle reproduces. */
    public Matrix getImageMatrix() {
        return binding.afterImage.getImageMatrix();
    }
}
