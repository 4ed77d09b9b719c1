/*
 * Connects a sticker group row's holder to the row's preview image, background image and red
 * marker view. The constructor fills the holder's fields, and unbind empties them again.
 */
package com.dranonix.art.generator.adapter.collage;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonix.unidream.ai.drawing.R;

public class StickerEditGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StickerEditGroupAdapter.ViewHolder target;

  public StickerEditGroupAdapter$ViewHolder_ViewBinding(StickerEditGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", ImageView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    target.redPointView = Utils.findRequiredView(source, R.id.redPointView, "field 'redPointView'");
  }

  @Override
  public void unbind() {
    StickerEditGroupAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;
    target.ivBackground = null;
    target.redPointView = null;
  }
}
