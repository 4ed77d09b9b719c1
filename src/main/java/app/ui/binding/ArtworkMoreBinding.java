/*
 * Binds the rv_item_artwork_more layout: a FrameLayout root that holds a single text view, tvTip.
 * inflate creates the root and delegates to bind, so both entry paths share the same lookup and
 * the same failure on a missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ArtworkMoreBinding {
  private final FrameLayout rootView;

  public final CustomRegularTextView tvTip;

  private ArtworkMoreBinding(FrameLayout rootView, CustomRegularTextView tvTip) {
    this.rootView = rootView;
    this.tvTip = tvTip;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ArtworkMoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false keeps the choice of attaching here: the root joins parent
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.rv_item_artwork_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ArtworkMoreBinding bind(View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvTip;
      CustomRegularTextView tvTip = (CustomRegularTextView) ViewBindings.findChildViewById(rootView,id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only once tvTip is found, so the public field is never null; a root that is not a
      // FrameLayout fails this cast.
      return new ArtworkMoreBinding((FrameLayout) rootView, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
