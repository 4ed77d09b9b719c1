/*
 * Shows a list of FileItem pictures in a three-column grid and reports taps to a listener.
 * showItems replaces the contents of the items list, which the inner adapter also reads for its
 * count and for binding, then tells the adapter to redraw. Items that carry a demo load its
 * display picture URL through Glide, and the other items load their own thumbnail.
 */
package com.dranonix.art.generator.view.mediaselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.media.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the media picker: the pictures of one folder in a square grid (demos first). A tap
 * reports the picture to the listener.
 */
public class MediaSelectPage extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(FileItem item);
    }

    private final RecyclerView recyclerView;
    private final List<FileItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public MediaSelectPage(Context context) {
        this(context, null);
    }

    public MediaSelectPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(new Adapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the list the adapter reads, not a copy, so changes made through it show only after
     * the adapter is notified.
     */
    public List<FileItem> getItems() {
        return items;
    }

    /** Shows the items; pageIndex and useDemo say which page and whether demos lead the list. */
    public void showItems(List<FileItem> fileItems, int pageIndex, boolean useDemo) {
        // Clearing before adding leaves the grid holding exactly the given items, and
        // notifyDataSetChanged redraws every cell because no finer change is tracked.
        items.clear();
        items.addAll(fileItems);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            // Each cell is as tall as a third of the parent's width, matching the three grid
            // columns so cells come out square. For example, a 1080 px wide grid gives 360 px
            // cells. Before the parent is laid out its width is 0, so the height falls back to
            // WRAP_CONTENT.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setPadding(2, 2, 2, 2);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FileItem item = items.get(position);
            ImageView view = (ImageView) holder.itemView;
            if (item.getMediaDemo() != null) {
                Glide.with(view).load(item.getMediaDemo().getDisplayPicUrl()).centerCrop().into(view);
            } else {
                item.loadThumbnail(view, false, true);
            }
            // The listener is set on every bind so that a recycled view reports the item it shows
            // now. The listener field is read at tap time, so a listener set later still applies.
            view.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(item);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
