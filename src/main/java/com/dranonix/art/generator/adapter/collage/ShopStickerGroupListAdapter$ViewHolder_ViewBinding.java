/*
 * Connects a ShopStickerGroupListAdapter row holder to its preview, name, marker and mark views by
 * resource id, and nulls those four fields again on unbind. A lookup throws if an id is missing or
 * has the wrong class. unbind throws if called a second time, because it clears its holder
 * reference first.
 */
package com.dranonix.art.generator.adapter.collage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonix.art.generator.view.AppUITextView;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShopStickerGroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShopStickerGroupListAdapter.ViewHolder target;

  public ShopStickerGroupListAdapter$ViewHolder_ViewBinding(
      ShopStickerGroupListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppUITextView.class);
    // redPointView is found as a plain View, so only its presence is checked, not its class.
    target.redPointView = Utils.findRequiredView(source, R.id.redPointView, "field 'redPointView'");
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tvMark, "field 'tvMark'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopStickerGroupListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;
    target.tvName = null;
    target.redPointView = null;
    target.tvMark = null;
  }
}
