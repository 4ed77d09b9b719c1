/*
 * Holds a list of collage templates and inflates one cell per entry. Binding sets no content on
 * the cell; it only attaches a click that hands that row's template to the listener.
 */
package com.dranonix.art.generator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.bean.config.CollectionTemplate;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage templates of CollageTemplateListActivity, one cell each. A cell's flVideo frame is
 * where CTVideoManager plays the template's video; a tap hands the template to the listener.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.Holder> {

    public interface OnTemplateClickListener {
        void onTemplateClick(CollectionTemplate template);
    }

    private final List<CollectionTemplate> data = new ArrayList<>();
    private OnTemplateClickListener listener;

    public void setOnTemplateClickListener(OnTemplateClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list clears the rows. The entries are copied into the adapter's own list, so later
     * changes to the caller's list do not show.
     */
    public void setData(List<CollectionTemplate> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; changing it changes the rows without any notify
     * call.
     */
    public List<CollectionTemplate> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CollectionTemplate template = data.get(position);
        // The template is captured at bind time; a tap with no listener set does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTemplateClick(template);
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
