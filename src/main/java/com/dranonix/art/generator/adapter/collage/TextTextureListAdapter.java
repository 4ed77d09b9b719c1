/*
 * Shows a list of text fill textures in a RecyclerView, each row with a thumbnail, a download
 * indicator and a selection mark. onBindViewHolder asks TextureResources whether the item's file
 * is on disk and stores the answer on the item as SUCCESS or FAIL. The ViewHolder then turns that
 * state into indicator visibility. Selection is held as a single FillItem matched to rows by its
 * img value, and setSelectedItem redraws only the old and new rows.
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

import com.dranonix.art.generator.utils.download.DownloadStatus;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonix.art.generator.bean.collageTemplate.text.FillItem;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;

import resource.TextureResources;

import java.util.List;
import java.util.Objects;

public class TextTextureListAdapter extends RecyclerView.Adapter {

    public List<FillItem> items;
    public FillItem selectedItem;

    /**
     * Calls with the same reference return early. Otherwise the old position is read before the
     * field changes, so both the row losing the mark and the row gaining it are rebound.
     */
    public void setSelectedItem(FillItem item) {
        if (item == selectedItem) {
            return;
        }
        int oldPos = getSelectedPosition();
        selectedItem = item;
        notifyItemChanged(oldPos);
        notifyItemChanged(getSelectedPosition());
    }

    /**
     * Returns the index of the first item whose img equals the selected item's img, where two null
     * img values count as equal. It falls back to 0 when nothing is selected or no item matches,
     * so position 0 is refreshed in those cases.
     */
    public int getSelectedPosition() {
        if (selectedItem != null) {
            for (int i = 0; i < items.size(); i++) {
                if (Objects.equals(items.get(i).img, selectedItem.img)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public SelectListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_fill_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        FillItem item = items.get(position);
        if (item != null) {
            viewHolder.progressContainer.setVisibility(View.GONE);
            Glide.with(viewHolder.ivShow).load(TextureResources.getThumbUrl(item.thumb)).into(viewHolder.ivShow);

            // The disk check runs on every bind and overwrites any state already on the item,
            // including ING.
            DownloadStatus downloadState = TextureResources.instance.checkDownloaded(item) ? DownloadStatus.SUCCESS : DownloadStatus.FAIL;
            item.downloadState = downloadState;

            viewHolder.updateDownloadState(item);

            viewHolder.ivIcon.setVisibility(View.INVISIBLE);

            if (selectedItem != null && Objects.equals(selectedItem.img, item.img)) {
                viewHolder.ivSelect.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivSelect.setVisibility(View.INVISIBLE);
            }

            viewHolder.itemView.setOnClickListener(new TextDownloadClickListener(viewHolder, item));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface SelectListener {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public static final int DEFAULT_VALUE = 0;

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

            // The 18 dp corner radius is converted to pixels once per holder rather than on every
            // bind.
            ivShow.setCornerRadius(DisplayUtils.dpToPx(18.0F));
        }

        /**
         * SUCCESS hides the container, while FAIL and ING show it with the bar unselected or
         * selected respectively. Any other state leaves the views as they were; onBindViewHolder
         * itself only ever sets SUCCESS or FAIL.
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
}
