package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.ArrowUpTipBinding;

/**
 * A tip bubble with an arrow pointing up at the control it explains (view_arrow_up_tip).
 */
public class ArrowUpTipView extends FrameLayout {
    private final ArrowUpTipBinding binding;

    public ArrowUpTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ArrowUpTipBinding.inflate(LayoutInflater.from(context), this, true);
    }

    protected void setTipText(CharSequence text) {
        binding.tipText.setText(text);
    }
}
