/*
 * Shows a store page's stickers as square cells sized from a quarter of the screen width.
 * onBindViewHolder hands image loading to StickerImageLoader and paints a rounded background in
 * the group's store color. It then records the download status and wires a tap on the image.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonix.art.generator.App;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;

import com.dranonix.art.generator.utils.download.DownloadStatus;
import stickers.StickerImageLoader;

import java.util.List;

public class StickerStoreListAdapter extends RecyclerView.Adapter {
  public StoreListListener listener;
  public List<StickerItem> items;

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder vh = ((ViewHolder) holder);
    StickerItem item = items.get(position);
    if (item == null) {
      vh.ivShow.setVisibility(View.INVISIBLE);
      vh.ivIcon.setVisibility(View.INVISIBLE);
      vh.progressState.setVisibility(View.INVISIBLE);
    } else {
      vh.ivShow.setVisibility(View.VISIBLE);
      StickerImageLoader.instance.loadSticker(item, vh.ivShow);
      // The background drawable is made once per view and recolored on each bind. An existing
      // background of any other type would fail the cast below.
      if (vh.ivShow.getBackground() == null) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        vh.ivShow.setBackground(gradientDrawable);
      }
      int radius = DisplayUtils.dpToPx(14);
      GradientDrawable gradientDrawable = (GradientDrawable) vh.ivShow.getBackground();
      // Falls back to transparent when the item has no group or an empty storeBackground.
      gradientDrawable.setColor(
          item.group != null && !TextUtils.isEmpty(item.group.storeBackground)
              ? Color.parseColor(item.group.storeBackground)
              : Color.TRANSPARENT);
      gradientDrawable.setCornerRadius(radius);
      int state = StickerImageLoader.instance.getState(item);
      // State 0 becomes FAIL, and any other value becomes SUCCESS. The progress bar and icon stay
      // hidden whatever the status.
      item.downloadState = state == 0 ? DownloadStatus.FAIL : DownloadStatus.SUCCESS;
      vh.progressState.setVisibility(View.INVISIBLE);
      vh.ivIcon.setVisibility(View.INVISIBLE);

      // The handler is set on the image, so taps elsewhere in the cell are not handled here.
      vh.ivShow.setOnClickListener(new StoreItemClickListener(vh, item));
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_group_detail, parent, false);
    return new ViewHolder(view);
  }

  public interface StoreListListener {
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivShow)
    public ImageView ivShow;
    @BindView(R.id.ivIcon)
    public ImageView ivIcon;
    @BindView(R.id.progressState)
    public ProgressBar progressState;


    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
      // Width and height match, which keeps cells square: on a 1080-pixel screen each side is 270
      // pixels minus the pixel size of 10dp.
      layoutParams.width = App.screenWidth / 4 - DisplayUtils.dpToPx(10);
      layoutParams.height = App.screenWidth / 4 - DisplayUtils.dpToPx(10);
      itemView.setLayoutParams(layoutParams);
    }


  }
}
