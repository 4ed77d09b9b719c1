/*
 * Shows a fixed number of thumbnail slots, filled in order from a mutable list of files and padded
 * with add-button slots. addFile, removeFile and clearFiles change that list, rebind every row,
 * and then call the optional change listener, so the listener sees rows that already match the
 * list. Each holder uses its adapter position to choose between an image loaded by Glide from the
 * file path and the add button.
 */
package com.dranonix.art.generator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.media.FileItem;
import com.dranonix.art.generator.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import databinding.FileThumbItemBinding;

public class FileThumbAdapter extends RecyclerView.Adapter<FileThumbAdapter.FileViewHolder> {

    /**
     * Number of slots always reported to the RecyclerView, however many files are held.
     */
    private final int count;
    private List<FileItem> files = new ArrayList<>();
    private Context context;
    private OnFileChangeListener listener;

    public FileThumbAdapter(Context context, int count){
        this.context = context;
        this.count = count;
    }

    public interface OnFileChangeListener {
        void onFilesChanged();
    }

    public void setOnFileChangeListener(OnFileChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the given list itself without rebinding. Later add, remove and clear calls mutate
     * that list, and getFiles returns the same object.
     */
    public void setFiles(List<FileItem> files) {
        this.files = files;
    }

    /**
     * Appends at the end, so the new file fills the first slot that was showing the add button.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addFile(FileItem file) {
        files.add(file);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onFilesChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearFiles() {
        files.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onFilesChanged();
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @SuppressLint("NotifyDataSetChanged")
    public boolean removeFile(FileItem file) {
        // List.remove matches by equals and drops only the first match. Rows are rebound and the
        // listener is called even when nothing was removed; the result says whether a match was
        // found.
        boolean remove = files.remove(file);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onFilesChanged();
        }

        return remove;
    }

    public List<FileItem> getFiles() {
        return files;
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        holder.bind();
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(context == null) {
            context = parent.getContext();
        }
        FileThumbItemBinding binding = FileThumbItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Replaces the inflated layout params with a fixed 70dp square and a 10dp start margin,
        // converted to pixels for the current display.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DisplayUtils.dpToPx(70), DisplayUtils.dpToPx(70));
        params.setMarginStart(DisplayUtils.dpToPx(10));
        binding.getRoot().setLayoutParams(params);
        return new FileViewHolder(binding);
    }

    class FileViewHolder extends RecyclerView.ViewHolder {
        FileThumbItemBinding binding;


        public FileViewHolder(FileThumbItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

        }

        private void onRemoveClick(FileItem file,View v) {
            removeFile(file);
        }

        public void bind() {

            int position = getAdapterPosition();
            // Slots at or past the file count show only the add button. For example, with count 4
            // and two files, positions 0 and 1 show thumbnails and positions 2 and 3 show the add
            // button.
            if (position >= files.size()) {
                binding.addButton.setVisibility(View.VISIBLE);
                binding.thumbnail.setVisibility(View.INVISIBLE);
                binding.removeButton.setVisibility(View.INVISIBLE);
            }
            else {
                binding.addButton.setVisibility(View.INVISIBLE);
                binding.thumbnail.setVisibility(View.VISIBLE);
                binding.removeButton.setVisibility(View.VISIBLE);
                FileItem file = files.get(position);

                if (file == null) {
                    return;
                }

                Glide.with(binding.thumbnail)
                        .load(file.getFilePath())
                        .into(binding.thumbnail);

                // The click handler captures this file object rather than the position, so removal
                // targets the right file even after earlier rows have shifted.
                binding.removeButton.setOnClickListener(v ->{
                    onRemoveClick(file, v);

                });

            }

        }
    }
}
