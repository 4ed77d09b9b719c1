/*
 * Offers two mutually exclusive speed labels as padded TextViews, keeps the index of the chosen
 * one in a single field, and reports each tap to the caller through a Runnable; isFast reads that
 * index.
 */
package com.dranonix.art.generator.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;

/** The dream editor's speed: normal or faster (a paid extra); normal is chosen first. */
public class SpeedOptionAdapter extends RecyclerView.Adapter<SpeedOptionAdapter.Holder> {
    private static final int[] OPTIONS = {R.string.gen_speed_normal, R.string.gen_speed_fast};

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    /**
     * Index into OPTIONS; an int field starts at 0, so the first option is chosen until a tap
     * changes it.
     */
    private int selected;
    private Runnable onSpeedChanged;

    public void setOnSpeedChanged(Runnable onSpeedChanged) {
        this.onSpeedChanged = onSpeedChanged;
    }

    public boolean isFast() {
        // Index 1 is the second entry of OPTIONS, the fast speed.
        return selected == 1;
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
        holder.text.setText(OPTIONS[position]);
        holder.text.setSelected(position == selected);
        holder.text.setTextColor(position == selected ? Color.BLACK : Color.WHITE);
        // The chosen option draws black text on white, the other white text on the dark fill.
        holder.text.setBackgroundColor(position == selected ? Color.WHITE : 0xFF1D2939);
        holder.text.setOnClickListener(v -> {
            // The callback runs after the index is updated, so isFast already returns the new
            // choice.
            selected = holder.getAdapterPosition();
            if (onSpeedChanged != null) {
                onSpeedChanged.run();
            }
        });
    }

    @Override
    public int getItemCount() {
        return OPTIONS.length;
    }
}
