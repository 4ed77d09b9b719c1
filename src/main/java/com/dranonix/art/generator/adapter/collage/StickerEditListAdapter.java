/*
 * Shows editor stickers as fixed-width cells, each with a thumbnail on a rounded, group-colored
 * background and an optional delete button. onBindViewHolder finds each thumbnail in bundled
 * assets, then in a downloaded thumbnail, then falls back to the full image. It records each
 * item's download status from StickerImageLoader and then wires the click handlers.
 * indexOfSelectedItem matches selectedItem by name, not by identity.
 */
package com.dranonix.art.generator.adapter.collage;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dranonix.art.generator.App;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;

import actions.TextDownloadClickListener;
import assets.AssetManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import listener.NoOpClickListener;
import stickers.StickerImageLoader;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

public class StickerEditListAdapter extends RecyclerView.Adapter {
  /**
   * Read only at bind time, so a change shows only after the rows are rebound.
   */
  public boolean deleteMode = false;
  public EditListListener listener;
  public List<StickerItem> items;
  public StickerItem selectedItem;

  /**
   * Returns the first index whose item name equals the selected item's name, skipping null
   * entries. It returns 0 both when nothing is selected and when no name matches, so a result of 0
   * does not prove a match.
   */
  public int indexOfSelectedItem() {
    if (selectedItem == null) return 0;
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i) != null && Objects.equals(items.get(i).name, selectedItem.name)) return i;
    }
    return 0;
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder vh = ((ViewHolder) holder);
    StickerItem item = items.get(position);
    // A null entry becomes an inert cell: the image and overlays are hidden, and taps do nothing.
    if (item == null) {
      vh.ivShow.setVisibility(View.INVISIBLE);
      vh.ivIcon.setVisibility(View.INVISIBLE);
      vh.ivIns.setVisibility(View.INVISIBLE);
      vh.ivDelete.setVisibility(View.INVISIBLE);
      vh.progressState.setVisibility(View.INVISIBLE);
      vh.itemView.setOnClickListener(NoOpClickListener.INSTANCE);
    } else {
      // For a real item the name label is never shown.
      vh.tvName.setVisibility(View.GONE);
      vh.ivShow.setVisibility(View.VISIBLE);
      // Bundled thumbnail first, then the downloaded thumbnail, then the full image.
      ImageView ivShow = vh.ivShow;
      loadThumb:
      {
        try {
          // Opening the asset only tests whether a bundled thumbnail exists. The stream is closed
          // at once, and Glide loads the image by path. A null stream or an exception falls
          // through to the downloaded copies.
          InputStream stream = AssetManager.instance.openAsset("stickers/thumb/" + item.name);
          if (stream != null) {
            stream.close();
            Glide.with(ivShow.getContext())
                .load("file:///android_asset/stickers/thumb/" + item.name)
                .into(ivShow);
            break loadThumb;
          }
        } catch (Exception ignored) {
        }
        try {
          // Without a downloaded thumbnail, the full image is loaded, and override(100) makes
          // Glide decode it at 100 pixels per side instead of full size.
          if (new File(item.getThumbPath()).exists()) {
            Glide.with(ivShow.getContext()).load(item.getThumbPath()).into(ivShow);
          } else {
            ((RequestBuilder) Glide.with(ivShow.getContext()).load(item.getImagePath()).override(100))
                .into(ivShow);
          }
        } catch (Exception ignored) {
        }
      }
      // The drawable is created once per view and reused on every rebind. The cast below requires
      // any existing background to be a GradientDrawable.
      if (vh.ivShow.getBackground() == null) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        vh.ivShow.setBackground(gradientDrawable);
      }
        int radius = DisplayUtils.dpToPx(8);
        GradientDrawable gradientDrawable = (GradientDrawable) vh.ivShow.getBackground();
        // Uses the group's tab color string, or transparent when the item has no group or the
        // string is empty.
        gradientDrawable.setColor(
                item.group != null && !TextUtils.isEmpty(item.group.tabBackground)
                        ? Color.parseColor(item.group.tabBackground)
                        : Color.TRANSPARENT);
        gradientDrawable.setCornerRadius(radius);
      int state = StickerImageLoader.instance.getState(item);
      // A getState result of 0 maps to FAIL, and any other value maps to SUCCESS, replacing
      // whatever status the item held.
      item.downloadState = state == 0 ? DownloadStatus.FAIL : DownloadStatus.SUCCESS;
      vh.progressState.setVisibility(View.INVISIBLE);
      vh.ivIns.setVisibility(View.INVISIBLE);
      vh.ivIcon.setVisibility(View.INVISIBLE);
      // The delete button is the only overlay that can show here; the progress bar, ivIns and
      // ivIcon are always hidden.
      vh.ivDelete.setVisibility(deleteMode ? View.VISIBLE : View.INVISIBLE);
      vh.itemView.setOnClickListener(new EditItemClickListener(vh, item));
      vh.ivDelete.setOnClickListener(new TextDownloadClickListener(vh, item));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_edit_list, parent, false);
    return new ViewHolder(view);
  }

  public interface EditListListener {
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.ivShow)
    public ImageView ivShow;
    @BindView(R.id.ivIcon)
    public ImageView ivIcon;
    @BindView(R.id.ivIns)
    public ImageView ivIns;
    @BindView(R.id.progressState)
    public ProgressBar progressState;
    @BindView(R.id.ivDelete)
    public ImageView ivDelete;
    @BindView(R.id.tvName)
    public TextView tvName;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
      // Four cells fill the screen width, so on a 1080-pixel screen each cell is 270 pixels wide.
      // The layout params exist because the row is inflated against its parent.
      layoutParams.width = App.screenWidth / 4;
      itemView.setLayoutParams(layoutParams);
    }

    /**
     * Shows the bar for FAIL (unselected) and ING (selected), and removes it for SUCCESS. Any
     * other status leaves the bar as it was.
     */
    public static void updateProgressState(ViewHolder holder, StickerItem item) {
      DownloadStatus downloadState = item.downloadState;
      if (downloadState == DownloadStatus.SUCCESS) {
        holder.progressState.setVisibility(View.GONE);
      } else if (downloadState == DownloadStatus.FAIL) {
        holder.progressState.setVisibility(View.VISIBLE);
        holder.progressState.setSelected(false);
      } else if (downloadState == DownloadStatus.ING) {
        holder.progressState.setVisibility(View.VISIBLE);
        holder.progressState.setSelected(true);
      }
    }
  }
}
