/*
 * Wraps the item_detail_enhance_level_tip_img layout, whose ConstraintLayout root must contain a
 * RoundedImageView with id riv. inflate builds the tree and passes its root to bind. bind looks up
 * that single view and either builds the binding or throws a NullPointerException naming the
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;


public final class ItemDetailEnhanceLevelTipImgBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView roundedImageView;

  private ItemDetailEnhanceLevelTipImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView roundedImageView) {
    this.rootView = rootView;
    this.roundedImageView = roundedImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailEnhanceLevelTipImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies LayoutParams. Attaching is done by addView so that bind receives
    // the item root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_detail_enhance_level_tip_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailEnhanceLevelTipImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.riv;
      RoundedImageView roundedImageView = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemDetailEnhanceLevelTipImgBinding((ConstraintLayout) rootView, roundedImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
