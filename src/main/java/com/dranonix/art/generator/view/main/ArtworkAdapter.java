/*
 * Binds a copy of the given artworks into cards, one per list entry, and routes taps. The listener
 * may take an item tap; otherwise the hosting activity opens the artwork. Favourite taps and long
 * presses go only to the listener. A selected index, -1 for none, scales one card up, and changing
 * it rebinds the whole list so the old card shrinks back.
 */
package com.dranonix.art.generator.view.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.ArtworkDetailActivity;
import com.dranonix.art.generator.activity.BaseArtworkActivity;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.manager.ArtworkFavoriteManager;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ArtworkItemBinding;

/**
 * The template grid of the topic screens (rv_item_home_artwork cards): picture, VIP badge and
 * favourite mark. A tap opens the template through the screen (unless the listener takes it), a
 * tap on the mark goes to the listener. The selected or highlighted card is raised.
 */
@SuppressLint("NotifyDataSetChanged")
public class ArtworkAdapter extends RecyclerView.Adapter<ArtworkAdapter.Holder> {

    public interface ArtworkActionListener {
        void onFavoriteClick(Artwork artwork);

        /** True when the listener handled the tap itself. */
        default boolean interceptItemClick(Artwork artwork) {
            // Default: not handled, so the adapter opens the artwork itself.
            return false;
        }

        default boolean onArtworkLongClick(Artwork artwork) {
            // Default: not handled, so the long press is not consumed.
            return false;
        }
    }

    private final Activity activity;
    private final List<Artwork> data = new ArrayList<>();
    private final int topPadding;
    private ArtworkActionListener listener;
    /**
     * -1 means no card is raised, since it matches no adapter position.
     */
    private int selectedIndex = -1;

    public ArtworkAdapter(Activity activity, List<Artwork> artworks, boolean unused) {
        this(activity, artworks, 0);
    }

    /** topPadding: room left above the first row (for a header over the grid). */
    public ArtworkAdapter(Activity activity, List<Artwork> artworks, int topPadding) {
        this.activity = activity;
        this.topPadding = topPadding;
        // A null list leaves the grid empty. Later changes to the caller's list do not reach the
        // grid, because the entries are added to this adapter's own list.
        if (artworks != null) {
            data.addAll(artworks);
        }
    }

    public void setListener(ArtworkActionListener listener) {
        this.listener = listener;
    }

    public void setActionListener(ArtworkActionListener listener) {
        this.listener = listener;
    }

    public List<Artwork> getData() {
        return data;
    }

    /** The templates the grid shows, for exposure counting. */
    public List<Artwork> getVisibleArtworks() {
        return data;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Rebinds every card so that the previously raised one is reset to normal size too.
        notifyDataSetChanged();
    }

    /** Marks the card at index, e.g. the template the user came for. */
    public void highlightItem(int index) {
        setSelectedIndex(index);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ArtworkItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Artwork artwork = data.get(position);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Positions 0 and 1 get topPadding as their top margin and all others get 0. The reset to
        // 0 matters because recycled views keep the margin from their last position.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = position < 2 ? topPadding : 0;
        }
        // In a staggered grid the card fills the width of its column.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        holder.itemView.setLayoutParams(lp);
        Glide.with(holder.binding.ivBg).load(artwork.getThumbUrl())
                .placeholder(R.drawable.placeholder_icon).into(holder.binding.ivBg);
        holder.binding.iconVip.setVisibility(artwork.needShowVipIcon() ? View.VISIBLE : View.GONE);
        holder.binding.ivIconFavorite.setSelected(ArtworkFavoriteManager.INS.isFavorite(artwork));
        // Set on every bind, either raised to 1.04 or back to 1, because a recycled card may still
        // carry the scale of a selected one.
        float raise = position == selectedIndex ? 1.04f : 1f;
        holder.itemView.setScaleX(raise);
        holder.itemView.setScaleY(raise);
        holder.binding.ivIconFavorite.setOnClickListener(v -> {
            if (listener != null) listener.onFavoriteClick(artwork);
        });
        holder.itemView.setOnClickListener(v -> {
            // The listener sees the tap first. Only when it returns false does the card open:
            // through the screen's own openArtwork when it is a BaseArtworkActivity, otherwise
            // through the detail screen.
            if (listener != null && listener.interceptItemClick(artwork)) return;
            if (activity instanceof BaseArtworkActivity) {
                ((BaseArtworkActivity) activity).openArtwork(artwork);
            } else {
                ArtworkDetailActivity.launch(activity, artwork);
            }
        });
        // Returns the listener's answer, or false without a listener, so an unhandled long press
        // is not consumed.
        holder.itemView.setOnLongClickListener(v -> listener != null && listener.onArtworkLongClick(artwork));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ArtworkItemBinding binding;

        Holder(ArtworkItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
