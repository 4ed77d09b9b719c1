/*
 * Wraps a layout whose CardView root holds a single ImageView. inflate builds the tree and passes
 * its root to bind, which finds the image by ID and throws with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ArtworkDetailDisplayBinding {
  private final CardView rootView;

  @NonNull
  public final ImageView ivDisplay;

  private ArtworkDetailDisplayBinding(@NonNull CardView rootView, @NonNull ImageView ivDisplay) {
    this.rootView = rootView;
    this.ivDisplay = ivDisplay;
  }

  /**
   * Returns the same CardView that bind received.
   */
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArtworkDetailDisplayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.ivDisplay;
      ImageView ivDisplay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDisplay == null) {
        break missingId;
      }

      // The CardView cast happens only after ivDisplay is found, so a root of another type throws
      // ClassCastException here.
      return new ArtworkDetailDisplayBinding((CardView) rootView, ivDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ArtworkDetailDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root pick up layout params from it;
    // when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_artwork_detail_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
