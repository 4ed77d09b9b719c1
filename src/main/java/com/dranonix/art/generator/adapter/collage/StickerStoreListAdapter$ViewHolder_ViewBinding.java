/*
 * Connects a sticker store cell's holder to its image, icon and progress bar by id, and clears
 * those fields again on unbind.
 */
package com.dranonix.art.generator.adapter.collage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonix.unidream.ai.drawing.R;

public class StickerStoreListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StickerStoreListAdapter.ViewHolder target;

  public StickerStoreListAdapter$ViewHolder_ViewBinding(StickerStoreListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or names a view of another type.
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.ivShow, "field 'ivShow'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.progressState = Utils.findRequiredViewAsType(source, R.id.progressState, "field 'progressState'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StickerStoreListAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShow = null;
    target.ivIcon = null;
    target.progressState = null;
  }
}
