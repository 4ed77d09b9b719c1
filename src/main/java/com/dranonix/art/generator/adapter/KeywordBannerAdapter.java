/*
 * Feeds a banner carousel that reports Integer.MAX_VALUE rows and maps each row onto the first
 * three keyword banners with position modulo 3, so scrolling cycles through them. Each holder sets
 * its margins, shows the banner title and loads the image URL with Glide. It skips image work when
 * the hosting Activity has been destroyed.
 */
package com.dranonix.art.generator.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.config.KeywordBannersItem;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

import databinding.KeywordBannerItemBinding;

public class KeywordBannerAdapter extends RecyclerView.Adapter {

    private List<KeywordBannersItem> items = new ArrayList<>();

    /**
     * A null list is ignored and the previous items stay; a new list rebinds every visible row.
     */
    public void setItems(List<KeywordBannersItem> items) {
        if(items == null)
            return;

        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is effectively endless; bind folds each position into 0 to 2.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        KeywordBannerViewHolder viewHolder = (KeywordBannerViewHolder) holder;
        viewHolder.bind();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vp_item_lexicon_func, parent, false);

        return new KeywordBannerViewHolder(itemView);
    }

    class KeywordBannerViewHolder extends RecyclerView.ViewHolder {

        private KeywordBannerItemBinding binding;

        public KeywordBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds to the view inflated from vp_item_lexicon_func, so that layout must contain
            // the title and image views this binding expects.
            binding = KeywordBannerItemBinding.bind(itemView);
        }

        public void bind() {
            int position = getAbsoluteAdapterPosition();
            // For example, row 7 maps to banner 1. NO_POSITION (-1) stays -1 under Java's
            // remainder and is caught by the check below.
            position = position % 3;

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
            params.setMarginStart(DisplayUtils.dpToPx(10));
            params.setMarginEnd(DisplayUtils.dpToPx(10));
            binding.getRoot().setLayoutParams(params);

            // Margins are applied before this check. With fewer than three items, the surplus
            // slots clear the title and image the recycled holder last showed and return here.
            if(items.size() <= position || position <= -1) {
                binding.title.setText("");
                Context imageContext = binding.image.getContext();
                // Glide.with refuses to start work for a destroyed Activity, so clearing is
                // skipped in that case.
                if (!(imageContext instanceof Activity && ((Activity) imageContext).isDestroyed())) {
                    Glide.with(binding.image).clear(binding.image);
                }
                binding.image.setImageDrawable(null);
                return;
            }

            binding.title.setText(items.get(position).getTitle());

            Context context = binding.image.getContext();
            // The title is set before this check, so the text still updates when the Activity is
            // gone; only the image load is skipped.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }

            Glide.with(binding.image)
                    .load(items.get(position).getImageUrl())
                    .into(binding.image);
        }
    }
}
