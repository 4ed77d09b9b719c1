package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.AdvancedOptionTutorBinding;

/**
 * A one-time tutorial over the AI editor: the screen is dimmed and the "advanced options" toggle
 * is shown where it is on screen. Tapping it opens the advanced options (through the callback);
 * tapping OK or outside closes the tutorial.
 */
public class AdvancedOptionTutorView extends FrameLayout {
    public interface AdvancedTutorCallback {
        void onTutorClick();
    }

    private final AdvancedOptionTutorBinding binding;
    private AdvancedTutorCallback callback;
    private final Rect anchor = new Rect();

    public AdvancedOptionTutorView(Context context) {
        this(context, null);
    }

    public AdvancedOptionTutorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = AdvancedOptionTutorBinding.inflate(LayoutInflater.from(context), this, true);
        setBackgroundColor(Color.parseColor("#99000000"));
        setVisibility(GONE);
        setOnClickListener(v -> hide());
        binding.tvBtnOk.setOnClickListener(v -> hide());
        binding.ivAdvancedUnfold.setOnClickListener(v -> {
            hide();
            if (callback != null) {
                callback.onTutorClick();
            }
        });
    }

    public void setCb(AdvancedTutorCallback callback) {
        this.callback = callback;
    }

    /** Where the advanced-options toggle is on screen. */
    public void setLocationOnScreen(Rect rect) {
        anchor.set(rect);
    }

    public void show() {
        setVisibility(VISIBLE);
        post(() -> {
            int[] own = new int[2];
            getLocationOnScreen(own);
            binding.ivAdvancedUnfold.setX(anchor.left - own[0]);
            binding.ivAdvancedUnfold.setY(anchor.top - own[1]);
            binding.llTutorContent.setY(Math.max(0, anchor.top - own[1] - binding.llTutorContent.getHeight()));
        });
    }

    public void hide() {
        setVisibility(GONE);
    }
}
