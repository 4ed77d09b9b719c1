/*
 * Shows prompt-expansion history rows and keeps a manage-mode selection alongside them. setData
 * replaces the rows and drops checked entries that are gone. setManageMode, selectAll, unselectAll
 * and row taps also change the selection, and each ends in publishSelection, which pushes a copy
 * to the view model's selectedHistories and redraws every row. Binding reads manageMode to show
 * either the checkbox or the retry and delete buttons, and sends those buttons' taps to the
 * HistoryItemListener given to setListener.
 */
package com.dranonix.art.generator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.bean.promptAi.PromptAIHistory;
import com.dranonix.art.generator.bean.promptAi.PromptAIState;
import com.dranonix.art.generator.vm.PromptAIHistoryViewModel;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The prompt expansion history: each entry's expanded prompt (or the prompt as typed when the
 * expansion failed) and its date, with "use again" and "delete". In manage mode a tap checks the
 * entry; the checked entries are kept in the view model.
 */
@SuppressLint("NotifyDataSetChanged")
public class PromptAIHistoryAdapter extends RecyclerView.Adapter<PromptAIHistoryAdapter.HistoryHolder> {

    /**
     * Receives the row buttons' taps; both buttons are gone in manage mode, so neither callback
     * fires while the user is checking entries.
     */
    public interface HistoryItemListener {
        void onRetryClick(PromptAIHistory item);

        void onDeleteClick(PromptAIHistory item);
    }

    private final Context context;
    private final PromptAIHistoryViewModel viewModel;
    /**
     * Rows in display order; only setData changes this list, and it replaces the whole contents.
     */
    private final List<PromptAIHistory> histories = new ArrayList<>();
    /**
     * Checked entries, matched by equals through retainAll, contains and remove; their order
     * follows how they were added, not necessarily the row order.
     */
    private final List<PromptAIHistory> selected = new ArrayList<>();
    private HistoryItemListener listener;
    private boolean manageMode;

    public PromptAIHistoryAdapter(Context context, PromptAIHistoryViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    public void setListener(HistoryItemListener listener) {
        this.listener = listener;
    }

    /**
     * A null list empties the rows. retainAll then drops any checked entry missing from the new
     * list, e.g. 3 checked of which 1 was deleted leaves 2, so the view model is not left holding
     * an entry that is no longer shown.
     */
    public void setData(List<PromptAIHistory> list) {
        histories.clear();
        if (list != null) {
            histories.addAll(list);
        }
        selected.retainAll(histories);
        publishSelection();
    }

    /**
     * Leaving manage mode clears the selection, so the next manage session starts with nothing
     * checked; entering it keeps whatever was already checked.
     */
    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        if (!manageMode) {
            selected.clear();
        }
        publishSelection();
    }

    public void selectAll() {
        selected.clear();
        selected.addAll(histories);
        publishSelection();
    }

    public void unselectAll() {
        selected.clear();
        publishSelection();
    }

    /**
     * Returns a copy, so callers can change it without touching the adapter's selection.
     */
    public List<PromptAIHistory> getSelectedHistories() {
        return new ArrayList<>(selected);
    }

    /**
     * The view model gets a fresh list each time, and every row rebinds so all checkboxes match
     * the new selection.
     */
    private void publishSelection() {
        viewModel.selectedHistories.setValue(new ArrayList<>(selected));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(context).inflate(R.layout.item_prompt_ai_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        PromptAIHistory item = histories.get(position);
        // A failed expansion shows the typed prompt and the failed label in place of the date; a
        // successful one with an empty expanded text also falls back to the typed prompt but still
        // shows the date.
        boolean failed = item.getPromptAIState() == PromptAIState.ERROR;
        String expanded = item.getAfterExpansionPrompt();
        holder.prompt.setText(failed || TextUtils.isEmpty(expanded) ? item.getBeforeExpansionPrompt() : expanded);
        holder.time.setText(failed ? context.getString(R.string.screens_prompt_history_failed)
                : DateFormat.format("yyyy-MM-dd HH:mm", item.getCreateTime()));
        holder.check.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        holder.check.setChecked(selected.contains(item));
        holder.retry.setVisibility(manageMode ? View.GONE : View.VISIBLE);
        holder.delete.setVisibility(manageMode ? View.GONE : View.VISIBLE);
        holder.retry.setOnClickListener(v -> {
            if (listener != null) listener.onRetryClick(item);
        });
        holder.delete.setOnClickListener(v -> {
            if (listener != null) listener.onDeleteClick(item);
        });
        // In manage mode a tap toggles the entry: remove returns false when it was not checked, so
        // it is added instead. Outside manage mode the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (!manageMode) return;
            if (!selected.remove(item)) {
                selected.add(item);
            }
            publishSelection();
        });
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView prompt;
        final TextView time;
        final TextView retry;
        final TextView delete;

        HistoryHolder(View view) {
            super(view);
            check = view.findViewById(R.id.cbHistorySelect);
            prompt = view.findViewById(R.id.tvHistoryPrompt);
            time = view.findViewById(R.id.tvHistoryTime);
            retry = view.findViewById(R.id.tvHistoryRetry);
            delete = view.findViewById(R.id.tvHistoryDelete);
        }
    }
}
