/*
 * Shows sticker groups as rows, each with a thumbnail, a red marker for new groups and a selection
 * highlight. onBindViewHolder finds each thumbnail in bundled assets, then in a downloaded file,
 * then at a remote address. It highlights the row whose index equals selectedPosition.
 * setSelectedPosition moves that highlight by rebinding only the old row and the new row. A null
 * groups list counts as empty.
 */
package com.dranonix.art.generator.adapter.collage;


import app.context.AppContext;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;
import com.dranonix.unidream.ai.drawing.R;

import stickers.PreviewClickListener;
import com.dranonix.art.generator.utils.StoragePaths;

import java.io.File;
import java.util.List;

public class StickerEditGroupAdapter extends RecyclerView.Adapter {
  public GroupListener listener;
  public List<StickerGroup> groups;
  /**
   * Holds the background view of the row most recently bound at selectedPosition.
   */
  public ImageView selectedView;
  /**
   * Starts at 0, so the first group is highlighted; -1 means no row is highlighted.
   */
  public int selectedPosition = 0;

  /**
   * Rebinds the old row so it drops its highlight, then rebinds the new row. For example, moving
   * from 2 to 5 refreshes rows 2 and 5. Passing -1 refreshes only the old row and leaves nothing
   * selected.
   */
  public void setSelectedPosition(int position) {
    if (position == -1) {
      notifyItemChanged(selectedPosition);
      selectedPosition = -1;
      return;
    }
    notifyItemChanged(selectedPosition);
    selectedPosition = position;
    notifyItemChanged(position);
  }

  @Override
  public int getItemCount() {
    return groups == null ? 0 : groups.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder vh = ((ViewHolder) holder);
    StickerGroup item = groups.get(position);
    if (item == null) {
      return;
    }
    if (item.isNewSticker) {
      vh.redPointView.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the row's layout the same whether or not the marker
      // shows.
      vh.redPointView.setVisibility(View.INVISIBLE);
    }
    // Bundled thumbnail first, then its .webp variant, then a downloaded file, then the remote url.
    try {
      // An exception while listing assets, or a null preview name, ends the lookup and leaves
      // whatever image the view already showed.
      AssetManager assetManager = AppContext.context.getAssets();
      String[] thumbNames = assetManager.list("stickers/thumb");
      boolean found = false;
      for (String thumbName : thumbNames) {
        if (thumbName.equals(item.preview)) {
          found = true;
          Glide.with(vh.ivPreview)
                  .load("file:///android_asset/stickers/thumb/" + item.preview)
                  .into(vh.ivPreview);
          break;
        }
      }
      if (!found) {
        // Swaps the extension, so "cat.png" is looked up as "cat.webp" among the bundled
        // thumbnails.
        String webpPath =
            item.preview.replace(".jpg", ".webp").replace(".png", ".webp");
        for (int i = 0; i < thumbNames.length; i++) {
          if (thumbNames[i].equals(webpPath)) {
            found = true;
            Glide.with(vh.ivPreview)
                .load("file:///android_asset/stickers/thumb/" + webpPath)
                .into(vh.ivPreview);
            break;
          }
        }
      }
      if (!found) {
        // Neither bundled name matched, so a downloaded copy is tried first, then the remote tab
        // thumbnail address.
        String path = StoragePaths.getInstance().getDir("sticker/thumb") + item.preview;
        if (new File(path).exists()) {
          Glide.with(vh.ivPreview).load(path).into(vh.ivPreview);
        } else {
          Glide.with(vh.ivPreview).load(item.getTabThumbUrl(true)).into(vh.ivPreview);
        }
      }
    } catch (Exception ignored) {
    }
    // Color value 0 is fully transparent, which clears any background color on the preview.
    vh.ivPreview.setBackgroundColor(0);
    if (position == selectedPosition) {
      selectedView = vh.ivBackground;
      vh.ivBackground.setSelected(true);
    } else {
      vh.ivBackground.setSelected(false);
    }
    // The listener gets the holder, the item and the position captured at bind time.
    vh.itemView.setOnClickListener(new PreviewClickListener(vh, item, position));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_edit_group, parent, false);
    return new ViewHolder(view);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ivPreview)
    public ImageView ivPreview;
    @BindView(R.id.ivBackground)
    public ImageView ivBackground;
    @BindView(R.id.redPointView)
    public View redPointView;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface GroupListener {
  }
}
