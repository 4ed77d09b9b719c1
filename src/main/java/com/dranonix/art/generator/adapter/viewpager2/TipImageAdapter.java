/*
 * Feeds three tutorial pages, each pairing an inset drawable with a prompt string taken from two
 * parallel arrays at the page's position. The holder stretches every page to fill its parent when
 * it is created, and binding only swaps the image and the text.
 */
package com.dranonix.art.generator.adapter.viewpager2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.XlTutorImageBinding;

public class TipImageAdapter extends RecyclerView.Adapter<TipImageAdapter.TipImageViewHolder> {

    /**
     * imageIds and promptIds are read at the same index and the count follows imageIds, so
     * promptIds needs at least as many entries.
     */
    private static final int[]imageIds = new int[]{
            R.drawable.pop_xl_inset1,
            R.drawable.pop_xl_inset2,
            R.drawable.pop_xl_inset3
    };
    private static final int[]promptIds = new int[]{
            R.string.xl_tip_dialog_image_prompt1,
            R.string.xl_tip_dialog_image_prompt2,
            R.string.xl_tip_dialog_image_prompt3
    };

    @Override
    public void onBindViewHolder(@NonNull TipImageViewHolder holder, int position) {
        holder.showImage(imageIds[position]);
        holder.showPrompt(promptIds[position]);
    }

    @NonNull
    @Override
    public TipImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        XlTutorImageBinding view = XlTutorImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TipImageAdapter.TipImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    static class TipImageViewHolder extends RecyclerView.ViewHolder {

        private final XlTutorImageBinding binding;

        public TipImageViewHolder(XlTutorImageBinding view) {
            super(view.getRoot());
            this.binding = view;

            // Overrides whatever size the inflated layout declared so the page fills its parent;
            // if no params are attached, new MATCH_PARENT ones are created.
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
            binding.riv.setImageResource(resId);
        }

        public void showPrompt(int resId) {
            binding.tvPrompt.setText(resId);
        }
    }

}
