/*
 * Connects a FillGradientListAdapter row holder to the views of its inflated row, and lets that
 * link be cleared later. The constructor looks up five views by resource id, casts each one to its
 * field's type and stores it on the holder. unbind nulls the same five fields. unbind drops its
 * own reference to the holder before clearing, so it works once per binding.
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

public class FillGradientListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FillGradientListAdapter.ViewHolder target;

  public FillGradientListAdapter$ViewHolder_ViewBinding(FillGradientListAdapter.ViewHolder target,
                                                        View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row view or belongs to a view of another
    // class, and the message names the field.
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.ivShow, "field 'ivShow'", RoundedImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.progressContainer = Utils.findRequiredViewAsType(source, R.id.progressContainer, "field 'progressContainer'", RelativeLayout.class);
    target.progressState = Utils.findRequiredViewAsType(source, R.id.progressState, "field 'progressState'", ProgressBar.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    FillGradientListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShow = null;
    target.ivIcon = null;
    target.progressContainer = null;
    target.progressState = null;
    target.ivSelect = null;
  }
}
