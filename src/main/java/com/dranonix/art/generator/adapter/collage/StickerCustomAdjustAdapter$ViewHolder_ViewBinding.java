/*
 * Connects a StickerCustomAdjustAdapter row holder to its image and delete views by resource id,
 * throwing if either is missing or of the wrong class, and nulls both fields on unbind. A second
 * unbind throws because the holder reference is cleared first.
 */
package com.dranonix.art.generator.adapter.collage;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonix.unidream.ai.drawing.R;

public class StickerCustomAdjustAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StickerCustomAdjustAdapter.ViewHolder target;

  public StickerCustomAdjustAdapter$ViewHolder_ViewBinding(
      StickerCustomAdjustAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivShow = Utils.findRequiredViewAsType(source, R.id.ivShow, "field 'ivShow'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    StickerCustomAdjustAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShow = null;
    target.ivDelete = null;
  }
}
