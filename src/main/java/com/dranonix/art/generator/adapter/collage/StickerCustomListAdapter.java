/*
 * Shows a grid of custom sticker items, each a quarter of the screen width, where positions 0 and
 * 1 are tool tiles and later positions show the sticker image. Every bind hides the icon and
 * progress views, paints the image background from the group's store colour, then chooses between
 * a tool drawable and a Glide load. Rows with a null item are hidden and get a no-op listener. All
 * other rows get both a sticker click listener and a tool click listener.
 */
package com.dranonix.art.generator.adapter.collage;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dranonix.art.generator.App;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import listener.NoOpClickListener;
import com.bumptech.glide.request.RequestOptions;
import tool.ToolClickListener;
import com.bumptech.glide.load.MultiTransformation;

import java.util.List;

public class StickerCustomListAdapter extends RecyclerView.Adapter {

    public List<StickerItem> items;
    public ClickListener listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // items must be non-null and longer than position here, since getItemCount sized the list
        // from it.
        final StickerItem item = items.get(position);
        
        viewHolder.ivIcon.setVisibility(View.INVISIBLE);
        viewHolder.progressState.setVisibility(View.INVISIBLE);
        // A null item returns before the tool check. So a null at position 0 or 1 shows neither
        // tool nor sticker, and ivTool keeps the visibility from its previous row.
        if (item == null) {
            viewHolder.ivShow.setVisibility(View.INVISIBLE);
            viewHolder.itemView.setOnClickListener(NoOpClickListener.INSTANCE);
            return;
        }

        View backView = viewHolder.ivShow;
        GradientDrawable gradientDrawable = (GradientDrawable) backView.getBackground();
        if (gradientDrawable == null) {
            gradientDrawable = new GradientDrawable();
            backView.setBackground(gradientDrawable);
        }

        int radius = DisplayUtils.dpToPx(8.0F);
        StickerGroup group = item.group;
        // This uses storeBackground, where the adjust adapter uses tabBackground. An empty or
        // missing value gives the fixed fallback colour, and a malformed string makes parseColor
        // throw before the try below.
        gradientDrawable.setColor(group == null || TextUtils.isEmpty(group.storeBackground) ? 0xFFF4F4F6 : Color.parseColor(item.group.storeBackground));
        gradientDrawable.setCornerRadius(radius);
        viewHolder.ivShow.setVisibility(View.VISIBLE);

        // Any exception from choosing the tile or starting the load is dropped, and the click
        // listeners below are still attached.
        try {
            // The first two positions show the add and settings tools instead of a sticker.
            viewHolder.ivTool.setVisibility(View.VISIBLE);
            if (position == 0) {
                viewHolder.ivShow.setVisibility(View.INVISIBLE);
                viewHolder.ivTool.setImageResource(R.drawable.effect_sticker_sticker_icon_add);
            } else if (position == 1) {
                viewHolder.ivShow.setVisibility(View.INVISIBLE);
                viewHolder.ivTool.setImageResource(R.drawable.edit_sticker_icon_setting2);
            } else {
                viewHolder.ivTool.setVisibility(View.INVISIBLE);
                // The request asks for a 100 by 100 px image, centre-cropped and then given 3dp
                // rounded corners, for example 9 px at 3x density.
                RequestBuilder<Drawable> request = Glide.with(viewHolder.ivShow.getContext())
                        .load(item.getImagePath());
                request.apply(new RequestOptions().transform(new MultiTransformation<>(
                                new CenterCrop(),
                                new RoundedCorners(DisplayUtils.dpToPx(3.0F)))))
                        .override(100)
                        .into(viewHolder.ivShow);
            }
        } catch (Exception e) {
            // ignore
        }

        viewHolder.ivShow.setOnClickListener(new StickerClickListener(viewHolder, position, item));
        viewHolder.ivTool.setOnClickListener(new ToolClickListener(viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_custom_list, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        @BindView(R.id.ivShow)
        public ImageView ivShow;
        @BindView(R.id.ivTool)
        public ImageView ivTool;
        @BindView(R.id.ivIcon)
        public ImageView ivIcon;
        @BindView(R.id.progressState)
        public ProgressBar progressState;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Inflating with the parent but not attaching gives the row layout params, which this
            // width change needs; a 1080 px screen gives 270 px rows.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = App.screenWidth / 4;
            itemView.setLayoutParams(layoutParams);
        }

    }

    public interface ClickListener {
    }

}
