/*
 * Lists the reference types as cells whose selection lives in the shared EditViewModel, not in the
 * adapter. The constructor observes controlMode and rebinds every cell when it changes, and each
 * bind compares the mode with the item's type. A click only reports the type to the listener, so
 * the mark moves only once something writes controlMode. setItems copies the given list, and a
 * null list leaves it empty.
 */
package com.dranonix.art.generator.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.config.dream.DreamUploadImageItem;
import com.dranonix.art.generator.vm.EditViewModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.UploadImageItemBinding;
import assets.AssetPaths;
import host.ActivityHost;

/**
 * The text-to-image tab's reference types (none, pose, picture, sketch, lineart, face, style...):
 * one cell each with its icon and name, the chosen one (EditViewModel.controlMode) marked, a new
 * type tagged; a click hands the type to the listener.
 */
public class DreamUploadImageAdapter extends RecyclerView.Adapter<DreamUploadImageAdapter.ItemViewHolder> {

    public interface OnImageClickListener {
        void onItemClick(int type);
    }

    private final EditViewModel viewModel;
    private final List<DreamUploadImageItem> items = new ArrayList<>();
    private OnImageClickListener listener;

    @SuppressLint("NotifyDataSetChanged")
    public DreamUploadImageAdapter(ActivityHost host) {
        // Taken from the host's view model factory, so the adapter shares the editor's state.
        viewModel = host.getViewModelFactory().get().get(EditViewModel.class);
        // Observed for the lifecycle owner's life; every mode change rebinds all cells.
        viewModel.controlMode.observe(host.getLifecycleOwner(), mode -> notifyDataSetChanged());
    }

    /**
     * Returns the backing list itself, not a copy; changing it without a notify leaves the cells
     * stale.
     */
    public List<DreamUploadImageItem> getItems() {
        return items;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<DreamUploadImageItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(UploadImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final UploadImageItemBinding binding;

        ItemViewHolder(UploadImageItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }

        void bind(DreamUploadImageItem item) {
            // Null before any mode is set, so no cell is selected then.
            Integer mode = viewModel.controlMode.getValue();
            boolean selected = mode != null && mode == item.getType();
            // The drawable is set first so the cell has an image even without a cover path; with
            // one, Glide loads the cover and uses the drawable as its placeholder.
            binding.ivCover.setImageResource(item.getImageDrawable());
            if (item.getCoverImagePath() != null) {
                Glide.with(binding.ivCover).load(AssetPaths.resolve(item.getCoverImagePath()))
                        .placeholder(item.getImageDrawable()).into(binding.ivCover);
            }
            binding.tvCanvas.setText(item.getText());
            // GONE makes the tag take no space on cells that are not new.
            binding.ivNewTag.setVisibility(item.isNew ? View.VISIBLE : View.GONE);
            // The selection shows on three views: the selector overlay, the select view's selected
            // state and the root's selected state.
            binding.rlSelector.setVisibility(selected ? View.VISIBLE : View.GONE);
            binding.viewSelect.setSelected(selected);
            binding.getRootView().setSelected(selected);
            // The click does not write controlMode; the listener has to for the mark to move.
            binding.getRootView().setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item.getType());
                }
            });
        }
    }
}
