/*
 * Binds view_image_locator: a ConstraintLayout root with one EdgeStrokeView frame, eight
 * FrameLayout anchors and four plain line views. inflate builds the root and delegates to bind.
 * bind resolves all thirteen children in a fixed sequence, then either returns a fully populated
 * binding or throws, naming the first id it could not find. A holder of the binding can therefore
 * read every public field without a null check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.art.generator.view.EdgeStrokeView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ImageLocatorBinding {
  private final ConstraintLayout rootView;

  /**
   * This is the only child typed as EdgeStrokeView; if a view of another class carries this id,
   * bind throws ClassCastException.
   */
  public final EdgeStrokeView esvFrame;

  public final FrameLayout flBottomAnchor;

  public final FrameLayout flLbAnchor;

  public final FrameLayout flLeftAnchor;

  public final FrameLayout flLtAnchor;

  public final FrameLayout flRbAnchor;

  public final FrameLayout flRightAnchor;

  public final FrameLayout flRtAnchor;

  public final FrameLayout flTopAnchor;

  /**
   * The four line fields are typed as plain View, so bind casts none of them and accepts any view
   * class under these ids.
   */
  public final View vLine1;

  public final View vLine2;

  public final View vLine3;

  public final View vLine4;

  private ImageLocatorBinding(ConstraintLayout rootView, EdgeStrokeView esvFrame,
      FrameLayout flBottomAnchor, FrameLayout flLbAnchor, FrameLayout flLeftAnchor,
      FrameLayout flLtAnchor, FrameLayout flRbAnchor, FrameLayout flRightAnchor,
      FrameLayout flRtAnchor, FrameLayout flTopAnchor, View vLine1, View vLine2, View vLine3,
      View vLine4) {
    this.rootView = rootView;
    this.esvFrame = esvFrame;
    this.flBottomAnchor = flBottomAnchor;
    this.flLbAnchor = flLbAnchor;
    this.flLeftAnchor = flLeftAnchor;
    this.flLtAnchor = flLtAnchor;
    this.flRbAnchor = flRbAnchor;
    this.flRightAnchor = flRightAnchor;
    this.flRtAnchor = flRtAnchor;
    this.flTopAnchor = flTopAnchor;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLine4 = vLine4;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageLocatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached, and parent is used only for layout params. It joins parent
    // only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_image_locator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageLocatorBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Thirteen lookups follow, each setting id first. If, for example, flLeftAnchor and vLine2
      // are both missing, the block exits at flLeftAnchor, and that is the id named in the
      // exception.
      id = R.id.esvFrame;
      EdgeStrokeView esvFrame = (EdgeStrokeView) ViewBindings.findChildViewById(rootView,id);
      if (esvFrame == null) {
        break missingId;
      }

      id = R.id.flBottomAnchor;
      FrameLayout flBottomAnchor = (FrameLayout) ViewBindings.findChildViewById(rootView,id);
      if (flBottomAnchor == null) {
        break missingId;
      }

      id = R.id.flLbAnchor;
      FrameLayout flLbAnchor = (FrameLayout) ViewBindings.findChildViewById(rootView,id);
      if (flLbAnchor == null) {
        break missingId;
      }

      id = R.id.flLeftAnchor;
      FrameLayout flLeftAnchor = (FrameLayout) ViewBindings.findChildViewById(rootView,id);
      if (flLeftAnchor == null) {
        break missingId;
      }

      id = R.id.flLtAnchor;
      FrameLayout flLtAnchor = (FrameLayout) ViewBindings.findChildViewById(rootView,id);
      if (flLtAnchor == null) {
        break missingId;
      }

      id = R.id.flRbAnchor;
      FrameLayout flRbAnchor = (FrameLayout) ViewBindings.findChildViewById(rootView,id);
      if (flRbAnchor == null) {
        break missingId;
      }

      id = R.id.flRightAnchor;
      FrameLayout flRightAnchor = (FrameLayout) ViewBindings.findChildViewById(rootView,id);
      if (flRightAnchor == null) {
        break missingId;
      }

      id = R.id.flRtAnchor;
      FrameLayout flRtAnchor = (FrameLayout) ViewBindings.findChildViewById(rootView,id);
      if (flRtAnchor == null) {
        break missingId;
      }

      id = R.id.flTopAnchor;
      FrameLayout flTopAnchor = (FrameLayout) ViewBindings.findChildViewById(rootView,id);
      if (flTopAnchor == null) {
        break missingId;
      }

      id = R.id.vLine1;
      // findChildViewById already returns View, so unlike the anchors no cast is applied here.
      View vLine1 = ViewBindings.findChildViewById(rootView,id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView,id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.vLine3;
      View vLine3 = ViewBindings.findChildViewById(rootView,id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.vLine4;
      View vLine4 = ViewBindings.findChildViewById(rootView,id);
      if (vLine4 == null) {
        break missingId;
      }

      // Reached only after all thirteen checks pass; the root must be a ConstraintLayout or the
      // cast throws.
      return new ImageLocatorBinding((ConstraintLayout) rootView, esvFrame, flBottomAnchor,
          flLbAnchor, flLeftAnchor, flLtAnchor, flRbAnchor, flRightAnchor, flRtAnchor, flTopAnchor,
          vLine1, vLine2, vLine3, vLine4);
    }
    // id holds the failed lookup, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
