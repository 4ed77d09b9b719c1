package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.ui.binding.HistoryDeleteFunBinding;

/**
 * The bottom bar of the project list's selection mode (layout_history_delete_fun).
 */
public class HomeHistoryDeleteStateFunView extends FrameLayout {
    private final HistoryDeleteFunBinding binding;

    public HomeHistoryDeleteStateFunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = HistoryDeleteFunBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
