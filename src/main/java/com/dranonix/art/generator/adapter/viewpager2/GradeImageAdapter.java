/*
 * Feeds three image pages, one per grade, whose pictures come from one of three drawable sets
 * picked by a level. Callers change the level with setLevel, which rebinds every page.
 * onBindViewHolder then picks the array for that level, indexes it by page position, and the
 * holder shows the result.
 */
package com.dranonix.art.generator.adapter.viewpager2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.ItemDetailEnhanceLevelTipImgBinding;

public class GradeImageAdapter extends RecyclerView.Adapter<GradeImageAdapter.ImageViewHolder> {

    /**
     * The three arrays are parallel and indexed by position, and the item count comes from this
     * one, so the other two must be at least as long.
     */
    private static final int[] lowIconIds = new int[]{
            R.drawable.pop_img_detail_grade1_low,
            R.drawable.pop_img_detail_grade2_low,
            R.drawable.pop_img_detail_grade3_low
    };

    private static final int[] midIconIds = new int[]{
            R.drawable.pop_img_detail_grade1_mid,
            R.drawable.pop_img_detail_grade2_mid,
            R.drawable.pop_img_detail_grade3_mid
    };

    private static final int[] highIconIds = new int[]{
            R.drawable.pop_img_detail_grade1_high,
            R.drawable.pop_img_detail_grade2_high,
            R.drawable.pop_img_detail_grade3_high
    };

    /**
     * Selects the icon set: 1 low, 2 mid, 3 high; starts at 1.
     */
    private int level = 1;

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Starting from the low set means any level other than 2 or 3, e.g. 0 or 7, also shows the
        // low images.
        int resId = lowIconIds[position];
        switch (level) {
            case 1:
                resId = lowIconIds[position];
                break;
            case 2:
                resId = midIconIds[position];
                break;
            case 3:
                resId = highIconIds[position];
                break;
        }
        holder.showImage(resId);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDetailEnhanceLevelTipImgBinding view = ItemDetailEnhanceLevelTipImgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ImageViewHolder(view);
    }

    public void setLevel(int level) {
        this.level = level;
        // The level affects every page, so all bound items are refreshed rather than a single
        // position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lowIconIds.length;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ItemDetailEnhanceLevelTipImgBinding binding;

        public ImageViewHolder(ItemDetailEnhanceLevelTipImgBinding view) {
            super(view.getRoot());
            this.binding = view;

            // Forces each item to fill its parent in both dimensions whatever the inflated layout
            // declared, and creates params when none are attached.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            itemView.setLayoutParams(layoutParams);
        }

        public void showImage(int resId) {
            binding.roundedImageView.setImageResource(resId);
        }
    }

}
