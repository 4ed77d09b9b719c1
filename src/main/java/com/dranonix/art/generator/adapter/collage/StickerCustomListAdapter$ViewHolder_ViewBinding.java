/*
 * Connects a StickerCustomListAdapter row holder to its sticker image, tool icon, icon and
 * progress bar by resource id, and nulls those four fields on unbind. Each lookup throws if the id
 * is missing or has another class, and the message names the field.
 */
package com.dranonix.art.generator.adapter.collage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonix.unidream.ai.drawing.R;

public class StickerCustomListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StickerCustomListAdapter.ViewHolder target;

  public StickerCustomListAdapter$ViewHolder_ViewBinding(
      StickerCustomListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivShow = Utils.findRequiredViewAsType(source, R.id.ivShow, "field 'ivShow'", ImageView.class);
    target.ivTool = Utils.findRequiredViewAsType(source, R.id.ivTool, "field 'ivTool'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.progressState = Utils.findRequiredViewAsType(source, R.id.progressState, "field 'progressState'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    StickerCustomListAdapter.ViewHolder target = this.target;
    // Clearing the reference first makes any later unbind fail here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShow = null;
    target.ivTool = null;
    target.ivIcon = null;
    target.progressState = null;
  }
}
