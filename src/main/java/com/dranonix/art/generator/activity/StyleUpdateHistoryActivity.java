/*
 * Shows a two-column grid of style update history, read from the newStyle LiveData value of the
 * shared ProDisplayViewModel instance rather than from Intent extras. onCreate inflates the
 * binding and closes the screen unless that value has at least one group. Otherwise initViews
 * builds a StyleHistoryAdapter and a GridLayoutManager whose span lookup asks the adapter which
 * rows are dates. onResume asks the adapter to refresh each time the screen comes back. The back
 * button goes through a fast-click guard before onBackPressed.
 */
package com.dranonix.art.generator.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.bean.proDisplay.NewStyle;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.art.generator.vm.ProDisplayViewModel;

import java.util.List;

import adapter.StyleHistoryAdapter;

import databinding.ActivityStyleUpdateHistoryBinding;

public class StyleUpdateHistoryActivity extends BaseDialogActivity {
    private ActivityStyleUpdateHistoryBinding binding;
    private List<NewStyle.Group> groups;

    /**
     * The Intent carries no data, so newStyle in the view model must hold groups before this is
     * called, or the screen finishes at once.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StyleUpdateHistoryActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {
        TextViewUtil.styleTitle(binding.titleView);
        // Reads the same value onCreate already checked. The null return leaves the list with no
        // adapter or layout manager.
        NewStyle newStyle = ProDisplayViewModel.getInstance().newStyle.getValue();
        if (newStyle == null) {
            return;
        }
        StyleHistoryAdapter adapter = new StyleHistoryAdapter(this, newStyle);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
            public int getSpanSize(int position) {
                // an update's date takes the whole row, its styles one column each
                return adapter.isDate(position) ? 2 : 1;
            }
        });
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.backButton.setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ActivityStyleUpdateHistoryBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        NewStyle newStyle = ProDisplayViewModel.getInstance().newStyle.getValue();
        // A null value, null groups or an empty list all close the screen before initViews runs,
        // so the grid is never built empty.
        if (newStyle == null || newStyle.groups == null || newStyle.groups.size() == 0) {
            finish();
            return;
        }
        this.groups = newStyle.groups;
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The instanceof check skips the refresh whenever the list has no StyleHistoryAdapter set.
        RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
        if (adapter instanceof StyleHistoryAdapter) {
            ((StyleHistoryAdapter) adapter).refreshData();
        }
    }
}
