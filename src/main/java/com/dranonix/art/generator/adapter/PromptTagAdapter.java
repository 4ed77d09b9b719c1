/*
 * Lists a fixed set of toggleable preset labels, each drawn as a padded TextView, and reports
 * every toggle through a Runnable. The on/off flags live in a boolean array parallel to TAGS, and
 * hasSelection tells the caller whether any of them is on.
 */
package com.dranonix.art.generator.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;

/**
 * The dream editor's quality presets (HD, more detail): each can be switched on; any one on makes
 * the task a paid extra (the editor then goes through the shop).
 */
public class PromptTagAdapter extends RecyclerView.Adapter<PromptTagAdapter.Holder> {
    private static final int[] TAGS = {R.string.gen_preset_hd, R.string.gen_preset_detail};

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    /**
     * One flag per entry of TAGS, at the same index; all start off.
     */
    private final boolean[] selected = new boolean[TAGS.length];
    private Runnable onChangeListener;

    public void setOnChangeListener(Runnable onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * Returns true at the first flag that is on, and false when none are.
     */
    public boolean hasSelection() {
        for (boolean on : selected) {
            if (on) {
                return true;
            }
        }
        return false;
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
        holder.text.setText(TAGS[position]);
        holder.text.setSelected(selected[position]);
        // A preset that is on draws black text on white; one that is off draws white text on the
        // dark fill.
        holder.text.setTextColor(selected[position] ? Color.BLACK : Color.WHITE);
        holder.text.setBackgroundColor(selected[position] ? Color.WHITE : 0xFF1D2939);
        holder.text.setOnClickListener(v -> {
            // The position is read from the holder at tap time rather than taken from the bind, so
            // a recycled view toggles the preset it now shows. The listener runs after the flag
            // flips, so hasSelection already reflects the tap.
            int index = holder.getAdapterPosition();
            selected[index] = !selected[index];
            if (onChangeListener != null) {
                onChangeListener.run();
            }
        });
    }

    @Override
    public int getItemCount() {
        return TAGS.length;
    }
}
