/*
 * Binds a view tree that is already inflated and has a RelativeRoundLayout root, finding a
 * FrameLayout and an ImageView under it by id. Only bind is offered, so the caller supplies the
 * root. The lookups run in order, and the first missing id ends the search with an exception that
 * names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class ImageDisplayBinding {
  @NonNull
  private final RelativeRoundLayout rootView;

  @NonNull
  public final FrameLayout displayLayout;

  @NonNull
  public final ImageView displayImage;

  @NonNull
  public final RelativeRoundLayout container;

  private ImageDisplayBinding(@NonNull RelativeRoundLayout rootView,
      @NonNull FrameLayout displayLayout, @NonNull ImageView displayImage,
      @NonNull RelativeRoundLayout container) {
    this.rootView = rootView;
    this.displayLayout = displayLayout;
    this.displayImage = displayImage;
    this.container = container;
  }

  @NonNull
  public static ImageDisplayBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.flDisplay;
      FrameLayout displayLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (displayLayout == null) {
        break missingId;
      }

      id = R.id.ivDisplay;
      ImageView displayImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (displayImage == null) {
        break missingId;
      }

      // Nothing is looked up for container: it is the root cast again, so container and the
      // private root refer to the same object.
      RelativeRoundLayout container = (RelativeRoundLayout) rootView;

      return new ImageDisplayBinding((RelativeRoundLayout) rootView, displayLayout, displayImage,
          container);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
