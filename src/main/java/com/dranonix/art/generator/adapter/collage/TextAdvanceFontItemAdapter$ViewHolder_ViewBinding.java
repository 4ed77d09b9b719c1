/*
 * Connects a font cell's holder to its ivPro badge, selection mark, preview image and progress bar
 * by id, and clears those four fields on unbind.
 */
package com.dranonix.art.generator.adapter.collage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonix.unidream.ai.drawing.R;

public class TextAdvanceFontItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TextAdvanceFontItemAdapter.ViewHolder target;

  public TextAdvanceFontItemAdapter$ViewHolder_ViewBinding(
      TextAdvanceFontItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup throws if the id is absent from the layout or the view is of another type.
    target.ivPro = Utils.findRequiredViewAsType(source, R.id.ivPro, "field 'ivPro'", ImageView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", ImageView.class);
    target.progressState = Utils.findRequiredViewAsType(source, R.id.progressState, "field 'progressState'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TextAdvanceFontItemAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPro = null;
    target.ivSelect = null;
    target.ivPreview = null;
    target.progressState = null;
  }
}
