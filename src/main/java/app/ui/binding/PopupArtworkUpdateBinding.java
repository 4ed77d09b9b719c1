/*
 * Binds page_popup_artwork_update: a FrameLayout root holding an inner FrameLayout, flContain, and
 * an image view, ivDisplay. inflate creates the root detached and forwards it to bind. bind checks
 * flContain before ivDisplay and throws, naming whichever one it finds missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class PopupArtworkUpdateBinding {
  private final FrameLayout rootView;

  /**
   * The root is also a FrameLayout, but it is kept separate from this field: this one is found by
   * id among the root's children.
   */
  public final FrameLayout flContain;

  public final ImageView ivDisplay;

  private PopupArtworkUpdateBinding(FrameLayout rootView, FrameLayout flContain,
      ImageView ivDisplay) {
    this.rootView = rootView;
    this.flContain = flContain;
    this.ivDisplay = ivDisplay;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static PopupArtworkUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attachment, then adding the view by hand, lets attachToParent decide. A
    // null parent combined with true throws at addView.
    View root = inflater.inflate(R.layout.page_popup_artwork_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopupArtworkUpdateBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.flContain;
      FrameLayout flContain = (FrameLayout) ViewBindings.findChildViewById(rootView,id);
      if (flContain == null) {
        break missingId;
      }

      id = R.id.ivDisplay;
      ImageView ivDisplay = (ImageView) ViewBindings.findChildViewById(rootView,id);
      if (ivDisplay == null) {
        break missingId;
      }

      // Both children are non-null here; the cast requires the root itself to be a FrameLayout.
      return new PopupArtworkUpdateBinding((FrameLayout) rootView, flContain, ivDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
