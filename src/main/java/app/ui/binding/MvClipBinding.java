/*
 * Wraps a layout whose FrameLayout root holds an ImageView and a RelativeLayout. inflate builds
 * the tree from the layout and passes the root to bind. bind finds both children by ID and throws
 * with the missing one's resource name. getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class MvClipBinding {
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout rlSelected;

  private MvClipBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage,
      @NonNull RelativeLayout rlSelected) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.rlSelected = rlSelected;
  }

  /**
   * Returns the same object that bind received, not a copy.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvClipBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.rlSelected;
      RelativeLayout rlSelected = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlSelected == null) {
        break missingId;
      }

      // The root is cast after both children are found; a root of another type throws
      // ClassCastException here.
      return new MvClipBinding((FrameLayout) rootView, ivImage, rlSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parent argument is required here. Inflating against it without attaching gives the root
   * matching layout params. With attachToParent true, the root is added to parent, which must then
   * be non-null, and the binding still points at the layout root rather than the parent.
   */
  @NonNull
  public static MvClipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mv_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
