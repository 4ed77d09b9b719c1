/*
 * Looks up the five views of a TextTextureListAdapter row by id and stores them in the holder's
 * fields, then clears them again in unbind. The constructor must run before unbind, and unbind can
 * succeed only once.
 */
package com.dranonix.art.generator.adapter.collage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TextTextureListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TextTextureListAdapter.ViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has another type, so the row layout must contain all five ids.
   */
  public TextTextureListAdapter$ViewHolder_ViewBinding(TextTextureListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivShow = Utils.findRequiredViewAsType(source, R.id.ivShow, "field 'ivShow'", RoundedImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", RelativeLayout.class);
    target.progressState = Utils.findRequiredViewAsType(source, R.id.progressState, "field 'progressState'", ProgressBar.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    TextTextureListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShow = null;
    target.ivIcon = null;
    target.progressContainer = null;
    target.progressState = null;
    target.ivSelect = null;
  }
}
