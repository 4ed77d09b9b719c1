/*
 * Works in one of two layouts, decided by the constructor: a host gives group mode, the
 * no-argument constructor gives tile mode. Group mode counts and binds the groups read live from
 * PixToPixViewModel.styleLists, each row holding a title and a horizontal RecyclerView filled by
 * PixToPixStyleAdapter. Tile mode keeps its own flat list from setStyles and a selectedPosition
 * set by selectDefault or a tap. getSelected and isVipSelected read that selection, while
 * setLexiconMode only changes whether it is drawn.
 */
package com.dranonix.art.generator.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.config.dream.DreamStyleExtraInfo;
import com.dranonix.art.generator.bean.config.dream.DreamStyleItem;
import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItem;
import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItemList;
import com.dranonix.art.generator.manager.ConfigManager2;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.vm.PixToPixViewModel;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingManager;
import app.ui.binding.PixToPixStyleTitleBinding;
import host.ActivityHost;

/**
 * Style lists of the editors.
 * <ul>
 * <li>With a host (the inpaint tab): one row per style group of PixToPixViewModel.styleLists, its
 * title over a sideways list of the group's styles (PixToPixStyleAdapter); a click on a style goes
 * to the item click listener.</li>
 * <li>Without: a row of style tiles (DreamStyleItem) of which one is selected; the select
 * listeners hear each pick.</li>
 * </ul>
 */
public class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, PixToPixStyleItem item);
    }

    public interface OnStyleSelectedListener {
        void onStyleSelected(DreamStyleItem item);
    }

    /**
     * Null in tile mode; getItemCount and onCreateViewHolder check it to choose the mode.
     */
    private final ActivityHost host;
    private final PixToPixViewModel viewModel;
    private OnItemClickListener itemClickListener;

    /**
     * Only tile mode counts and binds these; group mode takes its rows from the view model.
     */
    private final List<DreamStyleItem> styles = new ArrayList<>();
    /**
     * -1 means no tile is chosen, which holds exactly while styles is empty; once setStyles adds
     * tiles it is clamped to 0 or more.
     */
    private int selectedPosition = -1;
    private boolean lexiconMode;
    private Runnable onSelectListener;
    private OnStyleSelectedListener onStyleSelectedListener;

    public StyleAdapter() {
        this.host = null;
        this.viewModel = null;
    }

    /**
     * Group mode fetches the view model once here; its styleLists value is read again on every
     * count and bind.
     */
    public StyleAdapter(ActivityHost host) {
        this.host = host;
        this.viewModel = host.getViewModelFactory().get().get(PixToPixViewModel.class);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnSelectListener(Runnable listener) {
        this.onSelectListener = listener;
    }

    public void setOnStyleSelectedListener(OnStyleSelectedListener listener) {
        this.onStyleSelectedListener = listener;
    }

    /** The tiles: the lists one after another. */
    @SuppressLint("NotifyDataSetChanged")
    @SafeVarargs
    public final void setStyles(List<DreamStyleItem>... lists) {
        styles.clear();
        for (List<DreamStyleItem> list : lists) {
            if (list != null) {
                styles.addAll(list);
            }
        }
        selectedPosition = styles.isEmpty() ? -1 : Math.min(Math.max(selectedPosition, 0), styles.size() - 1);
        notifyDataSetChanged();
    }

    /** Selects the first tile of the given positions that exists. */
    @SuppressLint("NotifyDataSetChanged")
    public void selectDefault(int... positions) {
        for (int position : positions) {
            if (position >= 0 && position < styles.size()) {
                selectedPosition = position;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Null when nothing is chosen or the index is past the end of the list.
     */
    public DreamStyleItem getSelected() {
        if (selectedPosition < 0 || selectedPosition >= styles.size()) {
            return null;
        }
        return styles.get(selectedPosition);
    }

    /** In lexicon mode no tile is shown as chosen. */
    @SuppressLint("NotifyDataSetChanged")
    public void setLexiconMode(boolean lexiconMode) {
        this.lexiconMode = lexiconMode;
        notifyDataSetChanged();
    }

    /** The chosen tile is a subscriber style and the user does not subscribe. */
    public boolean isVipSelected() {
        DreamStyleItem item = getSelected();
        if (item == null || BillingManager.isVip()) {
            return false;
        }
        DreamStyleExtraInfo extra = ConfigManager2.getInstance().getStyleExtraInfo(item.getStylesId());
        return extra != null && extra.isVip();
    }

    /**
     * Never returns null: with no view model or no value yet it returns an empty list, so group
     * mode shows no rows.
     */
    private List<PixToPixStyleItemList> groups() {
        List<PixToPixStyleItemList> groups = viewModel != null ? viewModel.styleLists.getValue() : null;
        return groups != null ? groups : new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return host != null ? groups().size() : styles.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Group row: the title binding's root on top and a horizontal list below, with item
        // animations turned off.
        if (host != null) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            PixToPixStyleTitleBinding title = PixToPixStyleTitleBinding.inflate(LayoutInflater.from(parent.getContext()), row, false);
            row.addView(title.getRootView());
            RecyclerView list = new RecyclerView(parent.getContext());
            list.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            list.setItemAnimator(null);
            row.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new GroupViewHolder(row, title, list);
        }
        LinearLayout tile = new LinearLayout(parent.getContext());
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER_HORIZONTAL);
        // Tiles are 72dp wide with a 72dp square cover and a 5dp margin on each side.
        int size = DisplayUtils.dpToPx(72f);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(DisplayUtils.dpToPx(5f));
        params.setMarginEnd(DisplayUtils.dpToPx(5f));
        tile.setLayoutParams(params);
        ImageView cover = new ImageView(parent.getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(cover, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        tile.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TileViewHolder(tile, cover, name);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not host, picks the bind path; the two agree because
        // onCreateViewHolder built the holder for the same mode.
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).bind(groups().get(position));
        } else {
            ((TileViewHolder) holder).bind(position);
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        final PixToPixStyleTitleBinding title;
        final RecyclerView list;

        GroupViewHolder(View row, PixToPixStyleTitleBinding title, RecyclerView list) {
            super(row);
            this.title = title;
            this.list = list;
        }

        void bind(PixToPixStyleItemList group) {
            title.tvRecommendInstruct.setText(group.getGroupNameDisplay());
            // A new PixToPixStyleAdapter is built on every bind, so a recycled row shows the group
            // it is bound to now. Its clicks go on to itemClickListener and are dropped when none
            // is set.
            list.setAdapter(new PixToPixStyleAdapter(host, group.getItems(), (cover, style) -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(cover, style);
                }
            }));
        }
    }

    class TileViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        TileViewHolder(View tile, ImageView cover, TextView name) {
            super(tile);
            this.cover = cover;
            this.name = name;
        }

        @SuppressLint("NotifyDataSetChanged")
        void bind(int position) {
            DreamStyleItem item = styles.get(position);
            Glide.with(cover).load(item.getImageUrl()).into(cover);
            name.setText(item.getPromptValue());
            // Lexicon mode hides the highlight without changing selectedPosition, so getSelected
            // still returns that tile.
            boolean selected = !lexiconMode && position == selectedPosition;
            itemView.setSelected(selected);
            name.setTextColor(selected ? Color.parseColor("#D8ECFA") : Color.parseColor("#858586"));
            itemView.setOnClickListener(v -> {
                // NO_POSITION means the row is not currently bound to an adapter position; the tap
                // is then ignored.
                int clicked = getBindingAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                // Every tile rebinds so the old highlight clears. The style listener then gets the
                // chosen item, and the plain select listener runs after it.
                selectedPosition = clicked;
                notifyDataSetChanged();
                if (onStyleSelectedListener != null) {
                    onStyleSelectedListener.onStyleSelected(styles.get(selectedPosition));
                }
                if (onSelectListener != null) {
                    onSelectListener.run();
                }
            });
        }
    }
}
