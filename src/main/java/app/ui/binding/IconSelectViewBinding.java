/*
 * Binds an already-inflated view whose root is a RelativeRoundLayout to an image view and a
 * RoundLineBoardView found by ID. There is no inflate method, so callers must supply a root view
 * to bind. bind either returns the holder with both children or throws a NullPointerException
 * naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.art.generator.view.RoundLineBoardView;
import com.dranonix.unidream.ai.drawing.R;

public final class IconSelectViewBinding {
  @NonNull
  private final RelativeRoundLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RoundLineBoardView selectView;

  private IconSelectViewBinding(@NonNull RelativeRoundLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RoundLineBoardView selectView) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.selectView = selectView;
  }

  @NonNull
  public RelativeRoundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconSelectViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    // Both children must be present. A failed lookup exits this block with id naming that view,
    // and the resource name is then built from it.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.selectView;
      RoundLineBoardView selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root of any other type throws ClassCastException here.
      return new IconSelectViewBinding((RelativeRoundLayout) rootView, ivIcon, selectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
