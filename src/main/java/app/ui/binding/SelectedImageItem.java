package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;


/**
 * The binding class for the {@code item_ct_image_selected} layout.
 */
public final class SelectedImageItem {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView btnDelete;

  /**
   * Typed as RoundedImageView, so the view at ivImage must be that class, not a plain ImageView.
   */
  @NonNull
  public final RoundedImageView ivImage;

  private SelectedImageItem(
      @NonNull final FrameLayout root,
      @NonNull final ImageView btnDelete,
      @NonNull final RoundedImageView ivImage) {
    this.root = root;
    this.btnDelete = btnDelete;
    this.ivImage = ivImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Binds the provided view to a new instance of {@code SelectedImageItem}.
   *
   * @param rootView The root view to bind.
   * @return A new instance of {@code SelectedImageItem}.
   * @throws NullPointerException Thrown if a required view is not found in the provided root.
   */
  @NonNull
  public static SelectedImageItem bind(@NonNull final View rootView) {
    // id is set before each lookup so a failure names the first missing view, btnDelete being
    // checked before ivImage.
    int id;
    id = R.id.btnDelete;
    final ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
    if (btnDelete != null) {
      id = R.id.ivImage;
      final RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage != null) {
        // The root must be a FrameLayout or this cast throws ClassCastException.
        return new SelectedImageItem((FrameLayout) rootView, btnDelete, ivImage);
      }
    }

    final String missingId;
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the necessary views and then binds the views to a new instance of
   * {@code SelectedImageItem}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @param parent The parent to which the inflated views will be attached
   *    if {@code attachToParent} equals {@code true}.
   * @param attachToParent Whether the inflated views will be attached to the provided
   *    {@code parent} or not.
   * @return A new instance of {@code SelectedImageItem}.
   */
  @NonNull
  public static SelectedImageItem inflate(@NonNull final LayoutInflater inflater,
                                          final ViewGroup parent, final boolean attachToParent) {
    final View root;
    // Inflates detached; a non-null parent only supplies layout params. With attachToParent true,
    // parent must be non-null or addView throws.
    root = inflater.inflate(R.layout.item_ct_image_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
