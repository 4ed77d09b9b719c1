/*
 * Shows each collection sort as a vertical block: a grey title, with a flow of word chips below it
 * that shows only while the sort is expanded. A tap on the title flips the sort's expanded flag
 * and rebinds that row. A tap on a chip adds the word to, or removes it from, the sort's checked
 * list, rebinds the row so the colours follow, then notifies the listener. The adapter writes
 * straight into the sort objects it is given, so the caller sees each change in its own data.
 */
package com.dranonix.art.generator.view.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.bean.lexicon.LexiconCollectionSort;
import com.dranonix.art.generator.bean.lexicon.LexiconOption;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.view.FlowLayout;

import java.util.List;

/**
 * The sorts of the collection editor: a title that opens or folds the sort, and, while open, its
 * words; a tap checks or unchecks a word in the sort's checked list and tells the listener.
 */
public class LexiconSortAdapter extends RecyclerView.Adapter<LexiconSortAdapter.Holder> {
    public interface OnSelectChangedListener {
        void onSelectChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final FlowLayout options;

        Holder(LinearLayout root, TextView title, FlowLayout options) {
            super(root);
            this.title = title;
            this.options = options;
        }
    }

    /**
     * setSorts only swaps the list; the rows show the new list once the caller notifies the
     * adapter.
     */
    private List<LexiconCollectionSort> sorts;
    private OnSelectChangedListener onSelectChangedListener;

    /** The sorts' options are those of the mode, as the caller resolved them. */
    public LexiconSortAdapter(List<LexiconCollectionSort> sorts, int mode) {
        this.sorts = sorts;
    }

    public void setSorts(List<LexiconCollectionSort> sorts) {
        this.sorts = sorts;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        this.onSelectChangedListener = onSelectChangedListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        int pad = DisplayUtils.dpToPx(10);
        title.setPadding(pad, pad, pad, pad);
        title.setTextColor(Color.GRAY);
        root.addView(title);
        // The options layout is created once per holder and refilled on every bind.
        FlowLayout options = new FlowLayout(parent.getContext(), null);
        root.addView(options, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(root, title, options);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LexiconCollectionSort sort = sorts.get(position);
        holder.title.setText(sort.getLexiconSort().getDisplayPrompt());
        holder.title.setOnClickListener(v -> {
            sort.setExpanded(!sort.isExpanded());
            // The position is read when the title is tapped, not captured at bind, so it stays
            // right after rows move.
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
        // Holders are reused, so the chips of the holder's previous sort must go before this
        // sort's chips are added.
        holder.options.removeAllViews();
        // Chips are still built while the sort is folded; GONE only hides them.
        holder.options.setVisibility(sort.isExpanded() ? View.VISIBLE : View.GONE);
        int pad = DisplayUtils.dpToPx(8);
        for (LexiconOption option : sort.getLexiconOption()) {
            TextView text = new TextView(holder.options.getContext());
            text.setText(option.getDisplayPromptValue());
            text.setPadding(pad, pad, pad, pad);
            // Checked state comes from the list's contains, so matching follows LexiconOption's
            // equals.
            boolean selected = sort.getLexiconOptionSelects().contains(option);
            text.setSelected(selected);
            text.setTextColor(selected ? Color.BLACK : Color.WHITE);
            text.setBackgroundColor(selected ? Color.WHITE : 0xFF1D2939);
            text.setOnClickListener(v -> {
                // The same test runs at tap time, so each tap flips the word: a checked word is
                // removed, any other is added.
                if (sort.getLexiconOptionSelects().contains(option)) {
                    sort.getLexiconOptionSelects().remove(option);
                } else {
                    sort.getLexiconOptionSelects().add(option);
                }
                // The checked list is already updated when the listener runs; the row's chips are
                // rebuilt on the next bind.
                notifyItemChanged(holder.getBindingAdapterPosition());
                if (onSelectChangedListener != null) {
                    onSelectChangedListener.onSelectChanged();
                }
            });
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Half the padding on each side leaves a full padding gap between neighbouring chips.
            params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
            holder.options.addView(text, params);
        }
    }

    @Override
    public int getItemCount() {
        return sorts.size();
    }
}
