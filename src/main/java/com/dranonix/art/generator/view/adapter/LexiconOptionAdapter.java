/*
 * Shows each word of a list the caller owns as a padded text row that ends in a cross. The adapter
 * never changes that list. A tap only hands the word to the listener, and the caller removes it
 * and notifies.
 */
package com.dranonix.art.generator.view.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.bean.lexicon.LexiconOption;
import com.dranonix.art.generator.utils.DisplayUtils;

import java.util.List;

/**
 * The words picked for a collection, shown from the caller's own list (it refills the list and
 * notifies); a tap on a word asks the listener to remove it.
 */
public class LexiconOptionAdapter extends RecyclerView.Adapter<LexiconOptionAdapter.Holder> {
    public interface OnOptionRemoveListener {
        void onOptionRemove(LexiconOption option);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    /**
     * This is the caller's list itself, not a copy, so the item count and the rows follow its
     * changes once the caller notifies.
     */
    private final List<LexiconOption> options;
    private OnOptionRemoveListener onOptionRemoveListener;

    public LexiconOptionAdapter(List<LexiconOption> options) {
        this.options = options;
    }

    public void setOnOptionRemoveListener(OnOptionRemoveListener onOptionRemoveListener) {
        this.onOptionRemoveListener = onOptionRemoveListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int pad = DisplayUtils.dpToPx(8);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.WHITE);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LexiconOption option = options.get(position);
        holder.text.setText(option.getDisplayPromptValue() + "  \u00d7");
        // The listener is read at tap time, so one set after binding still gets the tap. With none
        // set, the tap does nothing.
        holder.text.setOnClickListener(v -> {
            if (onOptionRemoveListener != null) {
                onOptionRemoveListener.onOptionRemove(option);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }
}
