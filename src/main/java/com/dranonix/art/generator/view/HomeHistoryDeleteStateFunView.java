package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.dranonix.art.generator.vm.ProjectGroupViewModel;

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

    /**
     * Shows the bar while the projects page is in selection mode; its buttons delete or save the
     * selected projects, or select them all.
     */
    public void bindViewModel(ProjectGroupViewModel viewModel) {
        binding.ivBtnDelete.setOnClickListener(v -> viewModel.requestDelete());
        binding.tvBtnDelete.setOnClickListener(v -> viewModel.requestDelete());
        binding.ivBtnSave.setOnClickListener(v -> viewModel.requestUpload());
        binding.tvBtnSave.setOnClickListener(v -> viewModel.requestUpload());
        binding.ivBtnSelect.setOnClickListener(v -> viewModel.toggleSelectAll());
        binding.tvBtnSelect.setOnClickListener(v -> viewModel.toggleSelectAll());
        if (getContext() instanceof LifecycleOwner) {
            viewModel.getMode().observe((LifecycleOwner) getContext(),
                    mode -> setVisibility(mode == 1 ? VISIBLE : GONE));
        }
    }
}
