package com.dranonix.art.generator.activity.save.mv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.MvSavePageBinding;

/**
 * The preview page of the MV save screen (layout_mv_save_page).
 */
public class MvDreamSavePage extends FrameLayout {
    private final MvSavePageBinding binding;

    public MvDreamSavePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = MvSavePageBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
