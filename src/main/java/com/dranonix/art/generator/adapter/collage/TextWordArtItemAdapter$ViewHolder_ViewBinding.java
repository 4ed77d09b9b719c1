/*
 * Binds the four views of a TextWordArtItemAdapter row by id in the constructor and releases them
 * in unbind, which throws if called a second time.
 */
package com.dranonix.art.generator.adapter.collage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonix.unidream.ai.drawing.R;

public class TextWordArtItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TextWordArtItemAdapter.ViewHolder target;

  public TextWordArtItemAdapter$ViewHolder_ViewBinding(TextWordArtItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws an exception naming the field when its id is absent from source or the
    // view is of another type.
    target.ivPro = Utils.findRequiredViewAsType(source, R.id.ivPro, "field 'ivPro'", ImageView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", ImageView.class);
    target.progressState = Utils.findRequiredViewAsType(source, R.id.progressState, "field 'progressState'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TextWordArtItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // holder.
    this.target = null;

    target.ivPro = null;
    target.ivSelect = null;
    target.ivPreview = null;
    target.progressState = null;
  }
}
