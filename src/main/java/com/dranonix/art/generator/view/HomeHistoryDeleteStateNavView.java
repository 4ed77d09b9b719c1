package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.dranonix.art.generator.vm.ProjectGroupViewModel;

import app.ui.binding.HistoryDeleteNavBinding;

/**
 * The projects page's top bar in selection mode (layout_history_delete_nav): cancel leaves the
 * mode, "select all" selects every project of the tab or none. Hidden while browsing.
 */
public class HomeHistoryDeleteStateNavView extends FrameLayout {
    private final HistoryDeleteNavBinding binding;
    private Runnable onToggle;
    private ProjectGroupViewModel viewModel;

    public HomeHistoryDeleteStateNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = HistoryDeleteNavBinding.inflate(LayoutInflater.from(context), this, true);
        setVisibility(GONE);
        binding.ivBtnCancel.setOnClickListener(v -> {
            if (onToggle != null) onToggle.run();
        });
        binding.llSelectAll.setOnClickListener(v -> {
            if (viewModel != null) viewModel.toggleSelectAll();
        });
    }

    /** 1 shows the bar (selection mode), 0 hides it. */
    public void setMode(int mode) {
        setVisibility(mode == 1 ? VISIBLE : GONE);
    }

    public void setOnToggleListener(Runnable onToggle) {
        this.onToggle = onToggle;
    }

    public void setViewModel(ProjectGroupViewModel viewModel) {
        this.viewModel = viewModel;
        if (getContext() instanceof LifecycleOwner) {
            viewModel.getRefreshSignal().observe((LifecycleOwner) getContext(),
                    changed -> binding.ivSelectAll.setSelected(viewModel.isAllSelected()));
        }
    }
}
