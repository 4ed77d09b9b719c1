package com.dranonix.art.generator.view.rangeSeekBar;

/**
 * Callbacks of RangeSeekBar; each has an empty default, so a listener overrides only what it needs.
 */
public interface RangeChangedListener {
    default void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
    }

    default void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }

    default void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
    }
}
