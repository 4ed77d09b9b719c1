/*
 * Supplies banner pages that each show one camera display item's image in a card sized by the
 * caller. The banner library takes the page layout from getLayoutId and calls bindData for each
 * page, which resizes the card, clears leftover children and loads the image URL with Glide.
 */
package com.dranonix.art.generator.adapter.camera;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.camera.CameraDisplayItem;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;
import com.zhpan.bannerview.BaseBannerAdapter;

import com.zhpan.bannerview.BaseViewHolder;

import app.ui.binding.DisplayCardBinding;

public class CameraDetailBannerAdapter extends BaseBannerAdapter<CameraDisplayItem> {
    private final Context context;
    private final int itemWidth;
    private final int itemHeight;

    public CameraDetailBannerAdapter(Context context, int itemWidth, int itemHeight) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.vp_item_dimen_cam_detail;
    }

    @Override
    protected void bindData(BaseViewHolder<CameraDisplayItem> holder, CameraDisplayItem data, int position, int pageSize) {
        DisplayCardBinding binding = DisplayCardBinding.bind(holder.itemView);
        ViewGroup.LayoutParams params = binding.cardLayout.getLayoutParams();
        // Sizing repeats on every bind, so a reused page always gets the constructor's width and a
        // height 20dp shorter than itemHeight.
        params.width = itemWidth;
        params.height = itemHeight - DisplayUtils.dpToPx(20.0F);
        binding.cardLayout.setLayoutParams(params);
        ViewGroup.LayoutParams rootParams = binding.getRoot().getLayoutParams();
        // Sets the root's unchanged params back on it, which makes the root request a fresh
        // layout.
        binding.getRoot().setLayoutParams(rootParams);
        binding.cover.setVisibility(View.VISIBLE);
        binding.displayContainer.removeAllViews();
        Glide.with(context).load(data.getImageUrl()).into(binding.cover);
    }
}
