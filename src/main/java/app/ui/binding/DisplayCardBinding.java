/*
 * Wraps an already inflated card view. bind looks up the display frame, the cover image and the
 * card layout by id under the given root and keeps them in final fields. The root, cast to
 * RelativeLayout, is kept too and returned by getRoot. The caller must inflate the layout before
 * calling bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class DisplayCardBinding {
  private final RelativeLayout rootView;

  public final FrameLayout displayContainer;

  public final ImageView cover;

  public final RelativeLayout cardLayout;

  private DisplayCardBinding(RelativeLayout rootView, FrameLayout displayContainer, ImageView cover,
      RelativeLayout cardLayout) {
    this.rootView = rootView;
    this.displayContainer = displayContainer;
    this.cover = cover;
    this.cardLayout = cardLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DisplayCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.flDisplay;
      FrameLayout displayContainer = ViewBindings.findChildViewById(rootView, id);
      if (displayContainer == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.rlCard;
      RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      return new DisplayCardBinding((RelativeLayout) rootView, displayContainer, cover,
          cardLayout);
    }
    // Reached only through a break. getResourceName turns the failed id into its full resource
    // name, such as one ending in id/ivCover when the cover image is absent, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
