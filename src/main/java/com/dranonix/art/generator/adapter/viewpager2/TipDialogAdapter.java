/*
 * Feeds three tip pages, each with a title, a description and an icon taken from parallel resource
 * arrays at the page's position. onCreateViewHolder inflates the page, and the holder sets it to
 * fill its parent and applies a font to the title once. onBindViewHolder then only swaps the three
 * resources.
 */
package com.dranonix.art.generator.adapter.viewpager2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.utils.TextViewUtil;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.TipDialogBinding;

public class TipDialogAdapter extends RecyclerView.Adapter<TipDialogAdapter.TipDialogViewHolder> {

    /**
     * titleIds, descIds and iconIds are read at the same position, so all three must keep the same
     * length; the item count follows descIds.
     */
    private static final int[]titleIds = new int[]{
            R.string.xl_tip_dialog_title1,
            R.string.xl_tip_dialog_title2,
            R.string.xl_tip_dialog_title3
    };

    private static final int[]descIds = new int[]{
            R.string.xl_tip_dialog_desc1,
            R.string.xl_tip_dialog_desc2,
            R.string.xl_tip_dialog_desc3
    };
    private static final int[] iconIds = new int[]{
            R.drawable.pop_icon_loudspeaker,
            R.drawable.pop_icon_rainbow,
            R.drawable.pop_icon_100
    };

    @Override
    public void onBindViewHolder(@NonNull TipDialogViewHolder holder, int position) {
        holder.showTitle(titleIds[position]);
        holder.showDesc(descIds[position]);
        holder.showIcon(iconIds[position]);
    }

    @NonNull
    @Override
    public TipDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TipDialogBinding view = TipDialogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TipDialogViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return descIds.length;
    }

    static class TipDialogViewHolder extends RecyclerView.ViewHolder {

        private final TipDialogBinding binding;

        public TipDialogViewHolder(@NonNull TipDialogBinding view) {
            super(view.getRoot());
            this.binding = view;

            // Makes each page fill its parent in both dimensions, building new params when the
            // inflated view carries none.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            itemView.setLayoutParams(layoutParams);

            // The font is applied once per holder at creation, because a reused holder keeps it
            // across positions; invalidate redraws the title with it.
            TextViewUtil.applyFont(view.tvTitle);
            view.tvTitle.invalidate();
        }

        public void showTitle(int resId) {
            binding.tvTitle.setText(resId);
        }

        public void showDesc(int resId) {
            binding.tvDesc.setText(resId);
        }

        public void showIcon(int resId) {
            // The icon is set as the view's background rather than its image content, so it is
            // drawn to the view's full bounds.
            binding.ivIcon.setBackgroundResource(resId);
        }
    }

}
