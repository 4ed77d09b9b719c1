/*
 * Keeps its own copy of the shader items and renders each as a padded TextView with white text.
 * Whether a row counts as selected is not stored here; it is looked up in ProjectManager2's
 * selected items on every bind and on every tap. Taps go to the one listener set with setListener.
 * setItems and move change the copy and then notify RecyclerView.
 */
package com.dranonix.art.generator.adapter.generativeArt;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.bean.generativeArt.ShaderItem;
import com.dranonix.art.generator.manager.ProjectManager2;
import com.dranonix.art.generator.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The generative editor's shader lists. Mode 0 (a category's list): a tap adds the block to the
 * project, or removes it when the project has it (shown selected). Mode 1 (the selected grid): a
 * tap opens the block's parameters; items can be dragged into another order (move).
 */
public class ShaderAdapter extends RecyclerView.Adapter<ShaderAdapter.Holder> {
    public interface ShaderItemListener {
        void onItemAdd(ShaderItem item);

        void onItemRemove(ShaderItem item);

        void onItemEdit(ShaderItem item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    private final int mode;
    /**
     * A copy of the list passed to setItems, so later changes to the caller's list show only after
     * setItems is called again.
     */
    private final List<ShaderItem> items = new ArrayList<>();
    private ShaderItemListener listener;

    public ShaderAdapter(int mode) {
        this.mode = mode;
    }

    public void setItems(List<ShaderItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setListener(ShaderItemListener listener) {
        this.listener = listener;
    }

    /**
     * Removes first and then inserts, so to is an index into the list after the removal. For
     * example, with a b c, move(0, 2) leaves b c and then gives b c a. Both indices must lie
     * within 0 to size-1.
     */
    public void move(int from, int to) {
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
    }

    /**
     * Matches by artBlockName, not by identity, so any selected item with the same block name
     * marks this one as selected.
     */
    private boolean isSelected(ShaderItem item) {
        for (ShaderItem selected : ProjectManager2.getInstance().getSelectedItems()) {
            if (selected.getArtBlockName().equals(item.getArtBlockName())) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        int pad = DisplayUtils.dpToPx(12);
        name.setPadding(pad, pad, pad, pad);
        name.setTextColor(Color.WHITE);
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShaderItem item = items.get(position);
        holder.name.setText(item.getArtBlockName());
        // In mode 1 every row gets the unselected colour.
        boolean selected = mode == 0 && isSelected(item);
        holder.name.setSelected(selected);
        holder.name.setBackgroundColor(selected ? 0xFF7A5AF8 : 0xFF1D2939);
        // The listener and the selection are read when the tap happens, not at bind time, so the
        // choice between add and remove follows the project's current state even if this row was
        // not rebound.
        holder.name.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (mode == 1) {
                listener.onItemEdit(item);
            } else if (isSelected(item)) {
                listener.onItemRemove(item);
            } else {
                listener.onItemAdd(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
