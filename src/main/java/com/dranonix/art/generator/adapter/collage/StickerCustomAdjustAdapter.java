/*
 * Shows sticker items in an adjust list, each on a rounded tile coloured from its group's tab
 * background, with the delete marker selected for items in selectedItems. A row with a null item
 * gets NoOpClickListener.INSTANCE in place of its previous listener and skips all drawing.
 */
package com.dranonix.art.generator.adapter.collage;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;

import listener.NoOpClickListener;
import stickers.StickerImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StickerCustomAdjustAdapter extends RecyclerView.Adapter {

    public List<StickerItem> items;
    /**
     * Membership is tested with contains, so it goes by StickerItem's equals; the null check at
     * bind also allows callers to set this list to null.
     */
    public List<StickerItem> selectedItems = new ArrayList<>();

    public ClickListener listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final StickerItem item = items.get(position);
        if (item == null) {
            viewHolder.itemView.setOnClickListener(NoOpClickListener.INSTANCE);
            return;
        }

        StickerImageLoader.instance.loadSticker(item, viewHolder.ivShow);

        View backView = viewHolder.ivShow;
        // The tile background must be a GradientDrawable or absent. One created here stays on the
        // view, so later binds reuse and recolour it.
        GradientDrawable gradientDrawable = (GradientDrawable) backView.getBackground();
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
            backView.setBackground(gradientDrawable);
        }

        int radius = DisplayUtils.dpToPx(8.0F);
        StickerGroup group = item.group;
        // This falls back to the fixed colour when the item has no group or an empty
        // tabBackground. Otherwise parseColor needs a valid colour string and throws on anything
        // else.
        gradientDrawable.setColor(group == null || TextUtils.isEmpty(group.tabBackground) ? 0xFFF4F4F6 : Color.parseColor(item.group.tabBackground));
        gradientDrawable.setCornerRadius(radius);

        if (selectedItems != null && selectedItems.contains(item)) {
            viewHolder.ivDelete.setSelected(true);
        } else {
            viewHolder.ivDelete.setSelected(false);
        }

        viewHolder.itemView.setOnClickListener(new StickerAdjustClickListener(viewHolder, position, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_custom_adjust, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        @BindView(R.id.ivShow)
        public ImageView ivShow;
        @BindView(R.id.ivDelete)
        public ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ClickListener {
    }

}
