/*
 * Shows font choices as cells, each with a preview image, a selection mark and a download progress
 * bar. setSelectedFontItem moves the isSelect flag from the old item to the new one and redraws
 * every cell. onBindViewHolder reads that flag, loads the bundled preview and derives the download
 * status from FontManager.
 */
package com.dranonix.art.generator.adapter.collage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.utils.DisplayUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.App;
import com.dranonix.art.generator.bean.collageTemplate.text.TextFontItem;
import com.dranonix.unidream.ai.drawing.R;

import com.dranonix.art.generator.utils.download.DownloadStatus;
import listener.NoOpClickListener;
import resource.FontManager;

import java.util.List;


public class TextAdvanceFontItemAdapter extends RecyclerView.Adapter {
  public FontItemListener listener;
  public TextFontItem selectedFontItem;
  public List<TextFontItem> fontItems;

  /**
   * Selecting the current item again does nothing. Passing null clears the old flag and leaves
   * nothing selected. The whole list is redrawn because the old item's position is not kept.
   */
  public void setSelectedFontItem(TextFontItem item) {
    if (selectedFontItem == item) return;
    if (selectedFontItem != null) {
      selectedFontItem.isSelect = false;
    }
    selectedFontItem = item;
    if (selectedFontItem != null) {
      selectedFontItem.isSelect = true;
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return fontItems == null ? 0 : fontItems.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder vh = ((ViewHolder) holder);
    TextFontItem item = fontItems.get(position);
    if (item == null) {
      // Cancels any pending load so a late result cannot land in this recycled cell, then clears
      // the bitmap.
      Glide.with(vh.ivPreview).clear(vh.ivPreview);
      vh.ivPreview.setImageBitmap(null);
      vh.ivPro.setVisibility(View.INVISIBLE);
      vh.progressState.setVisibility(View.INVISIBLE);
      vh.ivSelect.setVisibility(View.INVISIBLE);
      vh.itemView.setOnClickListener(NoOpClickListener.INSTANCE);
    } else {
      // The mark needs both the item's own isSelect flag and a current selection. While
      // selectedFontItem is null, no cell shows it.
      vh.ivSelect.setVisibility(item.isSelect && selectedFontItem != null ? View.VISIBLE : View.INVISIBLE);
      vh.ivPro.setVisibility(View.INVISIBLE);
      vh.itemView.setOnLongClickListener(new FontItemLongClickListener(vh));
      // Previews are bundled webp files: a preview name "abc" loads font/fontThumb/abc.webp from
      // the assets.
      Glide.with(vh.ivPreview)
          .load("file:///android_asset/font/fontThumb/" + item.getPreviewName() + ".webp")
          .into(vh.ivPreview);
      // A FontManager state of 0 maps to FAIL, and any other value maps to SUCCESS.
      // updateProgressState then shows or hides the bar to match.
      item.downloadState =
          FontManager.instance.getState(item.name) == 0 ? DownloadStatus.FAIL : DownloadStatus.SUCCESS;
      vh.updateProgressState(item);
      vh.itemView.setOnClickListener(new FontItemClickListener(vh, item));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_text_advance_font, parent, false);
    return new ViewHolder(view);
  }

  public interface FontItemListener {
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.ivPro)
    public ImageView ivPro;
    @BindView(R.id.ivSelect)
    public ImageView ivSelect;
    @BindView(R.id.ivPreview)
    public ImageView ivPreview;
    @BindView(R.id.progressState)
    public ProgressBar progressState;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
      // The cell width comes from DisplayUtils.widthFor and the screen width. The layout params
      // exist because the row is inflated against its parent.
      layoutParams.width = DisplayUtils.widthFor(20.0F, App.screenWidth, 5);
      itemView.setLayoutParams(layoutParams);
    }

    /**
     * SUCCESS removes the bar, FAIL shows it unselected, and ING shows it selected. Any other
     * status leaves the bar unchanged.
     */
    public final void updateProgressState(TextFontItem item) {
      if (item.downloadState == DownloadStatus.SUCCESS) {
        progressState.setVisibility(View.GONE);
      } else if (item.downloadState == DownloadStatus.FAIL) {
        progressState.setVisibility(View.VISIBLE);
        progressState.setSelected(false);
      } else if (item.downloadState == DownloadStatus.ING) {
        progressState.setVisibility(View.VISIBLE);
        progressState.setSelected(true);
      }
    }
  }
}
