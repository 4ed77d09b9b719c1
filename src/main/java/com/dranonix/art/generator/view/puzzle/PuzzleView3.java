/*
 * Gives the base puzzle view its before, after and line-art images and its selection mark from the
 * Puzzle3Binding layout, through the four overridden accessors.
 */
package com.dranonix.art.generator.view.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.ui.binding.Puzzle3Binding;
import puzzlebase.BasePuzzleView;

/**
 * Puzzle layout 3 (view_puzzle3).
 */
public class PuzzleView3 extends BasePuzzleView {
    private final Puzzle3Binding binding;

    public PuzzleView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The binding is filled before setSelectedView(false), so the accessors already return
        // views when the tile is set to unselected.
        binding = Puzzle3Binding.inflate(LayoutInflater.from(context), this, true);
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
