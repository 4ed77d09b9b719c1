/*
 * Binds one dream canvas row. inflate creates the rv_item_dream_canvas tree and passes it to bind.
 * bind resolves the frame container, the cover image and the custom text view by id and stores
 * them, with the root, in final fields. Lookups run in a fixed order, and the first one that fails
 * aborts binding with an exception naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class DreamCanvasItemBinding {
  private final RelativeLayout rootView;

  public final FrameLayout container;

  public final ImageView cover;

  public final CustomRegularTextView canvasText;

  private DreamCanvasItemBinding(RelativeLayout rootView, FrameLayout container, ImageView cover,
      CustomRegularTextView canvasText) {
    this.rootView = rootView;
    this.container = container;
    this.cover = cover;
    this.canvasText = canvasText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DreamCanvasItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.flContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tvCanvas;
      CustomRegularTextView canvasText = ViewBindings.findChildViewById(rootView, id);
      if (canvasText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another type throws
      // ClassCastException only after all three children were found.
      return new DreamCanvasItemBinding((RelativeLayout) rootView, container, cover, canvasText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DreamCanvasItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row's own root and not parent; parent
    // still provides layout params, and attaching is left to the addView below when attachToParent
    // is true, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.rv_item_dream_canvas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
