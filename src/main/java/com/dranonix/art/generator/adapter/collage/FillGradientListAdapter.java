/*
 * Shows a list of gradient fills as thumbnail rows and tracks one selected fill. Selection is
 * matched by the img value, both when finding the selected row and when drawing the check mark, so
 * two items with the same img count as one. setSelectedItem refreshes the old selected row and
 * then the new one. Each bind recomputes an item's download state from GradientResources before
 * showing or hiding the progress overlay.
 */
package com.dranonix.art.generator.adapter.collage;

import com.bumptech.glide.Glide;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonix.art.generator.bean.collageTemplate.text.FillItem;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;

import com.dranonix.art.generator.utils.download.DownloadStatus;
import resource.GradientResources;

import java.util.List;
import java.util.Objects;

public class FillGradientListAdapter extends RecyclerView.Adapter {

    public List<FillItem> items;
    public SelectListener listener;

    public FillItem selectedItem;

    /**
     * Returns 0 both when nothing is selected and when no item matches, so row 0 is refreshed in
     * those cases. It compares img by value. items must be non-null whenever selectedItem is
     * set.
     */
    public int indexOfSelected() {
        if (selectedItem != null) {
            for (int i = 0; i < items.size(); i++) {
                if (Objects.equals(items.get(i).img, selectedItem.img)) return i;
            }
        }
        return 0;
    }

    public void setSelectedItem(FillItem fillItem) {
        // This is only a reference check, so an equal but distinct item still goes through the
        // update.
        if(fillItem==selectedItem) return;
        // The old row is found before selectedItem changes. For example, with items A, B, C, A
        // selected and C passed in, row 0 and then row 2 are refreshed. If C is not in items
        // (judged by FillItem's equals), the selection becomes null and row 0 is refreshed twice.
        int index = indexOfSelected();
        selectedItem = fillItem;
        if (items == null || !items.contains(fillItem)) selectedItem = null;
        notifyItemChanged(index);
        notifyItemChanged(indexOfSelected());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final FillItem item = items.get(position);
        if (item == null) return;

        // These are reset first because holders are reused, and updateDownloadState leaves the
        // overlay hidden for any state other than its three cases.
        viewHolder.progressContainer.setVisibility(View.GONE);
        viewHolder.ivIcon.setVisibility(View.INVISIBLE);
        Glide.with(viewHolder.ivShow).load(GradientResources.getThumbUrl(item.thumb)).into(viewHolder.ivShow);

        // A file state of 0 becomes FAIL and any other value becomes SUCCESS, so this path never
        // yields ING and it overwrites whatever state the item held.
        item.downloadState = GradientResources.instance.getFileState(item) == 0 ? DownloadStatus.FAIL : DownloadStatus.SUCCESS;
        viewHolder.updateDownloadState(item);

        // Unlike indexOfSelected, this calls equals on selectedItem.img directly, so it needs that
        // img to be non-null.
        if (selectedItem != null && selectedItem.img.equals(item.img)) {
            viewHolder.ivSelect.setVisibility(View.VISIBLE);
        } else{
            viewHolder.ivSelect.setVisibility(View.INVISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new FillItemClickListener(viewHolder, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_fill_list, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;

        @BindView(R.id.ivShow)
        public RoundedImageView ivShow;
        @BindView(R.id.ivIcon)
        public ImageView ivIcon;
        @BindView(R.id.progressContainer)
        public RelativeLayout progressContainer;
        @BindView(R.id.progressState)
        public ProgressBar progressState;
        @BindView(R.id.ivSelect)
        public ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivShow.setCornerRadius(DisplayUtils.dpToPx(18.0F));
        }

        /**
         * FAIL and ING both show the overlay and differ only in the progress bar's selected flag,
         * which is false for FAIL and true for ING.
         */
        public final void updateDownloadState(FillItem item) {
            if (item.downloadState == DownloadStatus.SUCCESS) {
                progressContainer.setVisibility(View.GONE);
            } else if (item.downloadState == DownloadStatus.FAIL) {
                progressContainer.setVisibility(View.VISIBLE);
                progressState.setSelected(false);
            } else if (item.downloadState == DownloadStatus.ING) {
                progressContainer.setVisibility(View.VISIBLE);
                progressState.setSelected(true);
            }
        }
    }

    public interface SelectListener {
    }

}
