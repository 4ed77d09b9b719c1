/*
 * Lists lexicon types as padded text rows. The selected one has black text on white, the others
 * white text on a dark background. A tap only reports its type. A row is marked once the caller
 * passes that type back through setSelectedType, which rebinds every row.
 */
package com.dranonix.art.generator.view.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.bean.lexicon.LexiconType;
import com.dranonix.art.generator.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/** The lexicon types (subjects) of the collection editor; the selected one is marked, a tap is reported. */
public class LexiconTypeAdapter extends RecyclerView.Adapter<LexiconTypeAdapter.Holder> {
    public interface OnTypeClickListener {
        void onTypeClick(LexiconType type);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    /**
     * The adapter keeps its own copy of the types, so later changes to the caller's list reach it
     * only when setTypes is called again.
     */
    private final List<LexiconType> types = new ArrayList<>();
    private LexiconType selectedType;
    private OnTypeClickListener onTypeClickListener;

    @SuppressLint("NotifyDataSetChanged")
    public void setTypes(List<LexiconType> types) {
        this.types.clear();
        this.types.addAll(types);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedType(LexiconType selectedType) {
        this.selectedType = selectedType;
        // Rebinding every row both unmarks the old type and marks the new one.
        notifyDataSetChanged();
    }

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int pad = DisplayUtils.dpToPx(10);
        text.setPadding(pad, pad, pad, pad);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LexiconType type = types.get(position);
        holder.text.setText(type.getDisplayPrompt());
        // Selection is by identity, so an equal but different LexiconType object is not marked; a
        // null selection marks nothing.
        boolean selected = type == selectedType;
        holder.text.setSelected(selected);
        holder.text.setTextColor(selected ? Color.BLACK : Color.WHITE);
        holder.text.setBackgroundColor(selected ? Color.WHITE : 0xFF1D2939);
        // With no listener set, a tap does nothing.
        holder.text.setOnClickListener(v -> {
            if (onTypeClickListener != null) {
                onTypeClickListener.onTypeClick(type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }
}
