/*
 * Shows the saved prompt AI history in a dialog-style screen and reports back to the caller,
 * either with one entry chosen for retry or with a plain OK result. Entries come from
 * PromptAIManager through a callback that is moved onto the UI thread, and the screen then
 * switches between an empty view and the list. A shared ViewModel holds the current mode and the
 * selected entries. The activity observes both values to swap the toolbar and the select-all
 * state, and the adapter is built with the same ViewModel. Single and batch deletes go through one
 * path that resets the mode to 0 and reloads the list.
 */
package com.dranonix.art.generator.activity.promptAI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.adapter.PromptAIHistoryAdapter;
import com.dranonix.art.generator.bean.promptAi.PromptAIHistory;
import com.dranonix.art.generator.dialog.ConfirmDialog;
import com.dranonix.art.generator.manager.PromptAIManager;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.vm.PromptAIHistoryViewModel;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.PromptAiHistoryBinding;
import com.dranonix.art.generator.utils.DisplayUtils;

public class PromptAIHistoryActivity extends BaseDialogActivity {

    PromptAiHistoryBinding binding;
    private List<PromptAIHistory> histories;
    private PromptAIHistoryAdapter adapter;
    private PromptAIHistoryViewModel viewModel;
    /**
     * The provider is built on the first get, which happens in onCreate, so it is bound to this
     * activity instance.
     */
    public final LazyValue<ViewModelProvider> viewModelLazy = new LazyValue<>(this::createViewModel);

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PromptAIHistoryActivity.class);
        // The caller gets request code 2000 back with RESULT_OK, with or without the
        // KEY_RETRY_PROMPT_AI_HISTORY extra.
        activity.startActivityForResult(intent, 2000);
        // Zero animation resources turn off the enter transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PromptAiHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = viewModelLazy.get().get(PromptAIHistoryViewModel.class);
        // The adapter needs the ViewModel, so this must come after it. Observing comes last
        // because switchMode calls the adapter and LiveData delivers an already-set mode at once.
        setupRecyclerView();
        bindClickListeners();
        loadHistories();
        observeViewModel();
    }


    private void observeViewModel() {
        viewModel.selectedHistories.observe(this, this::updateSelectAllState);
        viewModel.mode.observe(this, this::onModeChanged);
    }

    /**
     * The mode is unboxed into switchMode's int, so it must never be set to null.
     */
    private void onModeChanged(Integer mode) {
        switchMode(mode);
    }


    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private ViewModelProvider createViewModel() {
        return new ViewModelProvider(this);
    }

    /**
     * The selected flag set here is what onSelectAllClick reads. For example, with one of five
     * rows selected the button reads unselect all, and tapping it clears every row.
     */
    private void updateSelectAllState(List<PromptAIHistory> items) {
        if (items == null || items.isEmpty()) {
            binding.btnSelectAll.setSelected(false);
            binding.tvSelectAll.setText(getString(R.string.activity_prompt_ai_history_select_all));
            binding.btnBatchDelete.setSelected(false);
        } else {
            binding.btnSelectAll.setSelected(true);
            binding.tvSelectAll.setText(getString(R.string.activity_prompt_ai_history_unselect_all));
            binding.btnBatchDelete.setSelected(true);
        }
    }

    private void setupRecyclerView() {
        adapter = new PromptAIHistoryAdapter(this, viewModel);
        binding.rvHistory.setAdapter(adapter);
        binding.rvHistory.setLayoutManager(new LinearLayoutManager(this));
        adapter.setListener(new PromptAIHistoryAdapter.HistoryItemListener() {
            @Override
            public void onRetryClick(PromptAIHistory item) {
                returnRetryResult(item);
            }

            @Override
            public void onDeleteClick(PromptAIHistory item) {
                confirmDelete(item);
            }
        });
    }

    private void loadHistories() {
        updateLoadingCount(true);
        requestHistories();
    }

    private void onHistoriesLoaded(List<PromptAIHistory> historyList) {
        // The list is stored before the finishing check because showListState passes this field to
        // the adapter.
        this.histories = historyList;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // This lowers the count raised by loadHistories or deleteHistories, so each request should
        // finish with exactly one load result.
        updateLoadingCount(false);
        if (historyList == null || historyList.isEmpty()) {
            showEmptyState();
        } else {
            showListState();
        }
    }

    private void onDeleteSuccess() {
        viewModel.mode.setValue(0);
        ToastUtils.show(getString(R.string.activity_prompt_ai_history_delete_success));
        // This calls requestHistories rather than loadHistories because deleteHistories has
        // already raised the loading count, and the reload's result lowers it once.
        requestHistories();
    }

    private void onEmptyTipClick(View view) {
        ToastUtils.show(getString(R.string.activity_prompt_ai_history_empty_manager_tip));
    }

    private void confirmDelete(PromptAIHistory item) {
        // The confirm listener is attached after show and before any tap can reach it.
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.Are_you_sure_to_delete_this_pormpt_ai_history));
        dialog.show();
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // The single item is wrapped in a list so it takes the same delete path as a
                // batch.
                List<PromptAIHistory> deleteItems = new ArrayList<>();
                deleteItems.add(item);
                deleteHistories(deleteItems);
            }
        });
    }

    private void returnRetryResult(PromptAIHistory historyItem) {
        Intent intent = new Intent();
        // Any object passed through putExtra must be Parcelable or Serializable.
        intent.putExtra("KEY_RETRY_PROMPT_AI_HISTORY", historyItem);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * btnManager is not bound here. showEmptyState or showListState sets its listener, depending
     * on whether any entries exist.
     */
    private void bindClickListeners() {
        binding.btnBack.setOnClickListener(this::onCloseClick);
        binding.btnCloseBatchDelete.setOnClickListener(this::onCancelManageClick);
        binding.btnSelectAll.setOnClickListener(this::onSelectAllClick);
        binding.btnBatchDelete.setOnClickListener(this::onDeleteSelectedClick);
    }

    private void onCloseClick(View view) {
        finishWithResult();
    }

    private void onEnterManageClick(View view) {
        viewModel.mode.setValue(1);
    }

    private void onCancelManageClick(View view) {
        viewModel.mode.setValue(0);
    }

    private void onSelectAllClick(View view) {
        if (binding.btnSelectAll.isSelected()) {
            adapter.unselectAll();
            ToastUtils.show(getString(R.string.activity_prompt_ai_history_delete_unselectall_tip));
        } else {
            adapter.selectAll();
            ToastUtils.show(getString(R.string.activity_prompt_ai_history_delete_selectall_tip));
        }
    }

    private void onDeleteSelectedClick(View view) {
        List<PromptAIHistory> itemsToDelete = adapter.getSelectedHistories();
        // With nothing selected, only a toast is shown, and neither a delete nor a loading change
        // happens.
        if (itemsToDelete == null || itemsToDelete.isEmpty()) {
            ToastUtils.show(getString(R.string.activity_prompt_ai_history_delete_no_selected_tip));
            return;
        }
        deleteHistories(itemsToDelete);
    }

    private void onLoadResult(List<PromptAIHistory> items) {
        // View updates in onHistoriesLoaded run only after being posted to the UI thread.
        ThreadUtils.runOnUiThread(() -> onHistoriesLoaded(items));
    }

    private void requestHistories() {
        PromptAIManager.getInstance().loadHistories(this::onLoadResult);
    }

    private void deleteHistories(List<PromptAIHistory> items) {
        updateLoadingCount(true);
        PromptAIManager.getInstance().deleteHistories(items, this::onDeleteSuccess);
    }

    private void showEmptyState() {
        binding.rvHistory.setVisibility(View.GONE);
        binding.rlEmpty.setVisibility(View.VISIBLE);
        // With no entries, the manager button only shows a tip and cannot enter batch mode.
        binding.btnManager.setOnClickListener(this::onEmptyTipClick);
    }

    private void showListState() {
        binding.rvHistory.setVisibility(View.VISIBLE);
        binding.rlEmpty.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.setData(histories);
        }
        binding.btnManager.setOnClickListener(this::onEnterManageClick);
    }

    // 0 is the normal list mode, any other value is batch delete mode
    private void switchMode(int mode) {
        if (mode == 0) {
            adapter.setManageMode(false);
            binding.llBatchDelete.setVisibility(View.GONE);
            binding.tvTitle.setText(getString(R.string.prompt_ai_history));
            binding.btnManager.setVisibility(View.VISIBLE);
            binding.btnCloseBatchDelete.setVisibility(View.GONE);
            // This clears the extra bottom padding that batch mode adds.
            binding.rvHistory.setPadding(0, 0, 0, 0);
        } else {
            adapter.setManageMode(true);
            binding.llBatchDelete.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(getString(R.string.activity_prompt_ai_history_batch_delete));
            binding.btnManager.setVisibility(View.GONE);
            binding.btnCloseBatchDelete.setVisibility(View.VISIBLE);
            // In batch mode the list gets 160dp of bottom padding while llBatchDelete is visible,
            // so the last rows can still scroll into view.
            binding.rvHistory.setPadding(0, 0, 0, DisplayUtils.dpToPx(160.0F));
        }
    }

    /**
     * Back and close both return RESULT_OK without data, so the caller can tell them apart from a
     * retry by the missing extra.
     */
    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
