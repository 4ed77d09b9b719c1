/*
 * Wraps the layout_artwork_item_for_style layout by finding its ImageFilterView and RelativeLayout
 * children and pairing them with the FrameLayout root. inflate builds the view and passes it to
 * bind, which throws if either child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ArtworkItemForStyleBinding {
  private final FrameLayout rootView;

  @NonNull
  public final ImageFilterView ivDisplay;

  @NonNull
  public final RelativeLayout rlBtnDrawOne;

  /**
   * Filled in bind by casting the root, so it is the same object as the private rootView and is
   * the way callers reach the root here.
   */
  @NonNull
  public final FrameLayout frame;

  private ArtworkItemForStyleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageFilterView ivDisplay, @NonNull RelativeLayout rlBtnDrawOne,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.ivDisplay = ivDisplay;
    this.rlBtnDrawOne = rlBtnDrawOne;
    this.frame = frame;
  }

  @NonNull
  public static ArtworkItemForStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so parent's layout params apply; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_artwork_item_for_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArtworkItemForStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivDisplay;
      ImageFilterView ivDisplay = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (ivDisplay == null) {
        break missingId;
      }

      id = R.id.rlBtnDrawOne;
      RelativeLayout rlBtnDrawOne = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlBtnDrawOne == null) {
        break missingId;
      }

      // The root is not searched by id; it must itself be a FrameLayout or this cast throws
      // ClassCastException.
      FrameLayout frame = (FrameLayout) rootView;

      return new ArtworkItemForStyleBinding((FrameLayout) rootView, ivDisplay, rlBtnDrawOne, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
