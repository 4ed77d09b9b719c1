/*
 * Shows the canvas ratios as padded text cells and keeps one selected by the item's own index
 * field, not by its list position. A tap stores that index, rebinds all cells to move the
 * highlight, then reports the index. getSelectedIndex lets the caller read it later. setItems does
 * not reset the selection, so an index missing from a new list leaves no cell marked.
 */
package com.dranonix.art.generator.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.bean.config.dream.DreamCanvasItem;
import com.dranonix.art.generator.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/** The dream editor's canvas ratios (1:1, 9:16, ...): one is chosen; its index is the task's ratio. */
public class CanvasRatioAdapter extends RecyclerView.Adapter<CanvasRatioAdapter.Holder> {
    public interface OnRatioSelected {
        void onRatioSelected(int index);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    private final List<DreamCanvasItem> items = new ArrayList<>();
    /**
     * Holds an item's index field and starts at 0; since it is matched against item.index, the
     * list order may differ from the indexes.
     */
    private int selectedIndex;
    private OnRatioSelected onRatioSelected;

    public void setOnRatioSelected(OnRatioSelected onRatioSelected) {
        this.onRatioSelected = onRatioSelected;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<DreamCanvasItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int pad = DisplayUtils.dpToPx(10);
        text.setPadding(pad, pad, pad, pad);
        return new Holder(text);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DreamCanvasItem item = items.get(position);
        holder.text.setText(item.text);
        boolean selected = item.index == selectedIndex;
        holder.text.setSelected(selected);
        // The selected cell is black text on white; the others are white text on the dark
        // 0xFF1D2939 fill.
        holder.text.setTextColor(selected ? Color.BLACK : Color.WHITE);
        holder.text.setBackgroundColor(selected ? Color.WHITE : 0xFF1D2939);
        holder.text.setOnClickListener(v -> {
            selectedIndex = item.index;
            // Rebinds every cell because the previously selected cell's position is not kept.
            notifyDataSetChanged();
            // The selection changes even when no listener is set.
            if (onRatioSelected != null) {
                onRatioSelected.onRatioSelected(item.index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
