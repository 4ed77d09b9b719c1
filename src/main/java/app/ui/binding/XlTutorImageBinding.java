/*
 * Binds an item layout with a ConstraintLayout root: a RoundedImageView, a prompt text and two tag
 * labels named normalTag and xlTag. inflate creates the item from its layout and calls bind, which
 * requires all four children and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;


public final class XlTutorImageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomMediumTextView normalTag;

  @NonNull
  public final RoundedImageView riv;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final CustomMediumTextView xlTag;

  private XlTutorImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomMediumTextView normalTag, @NonNull RoundedImageView riv,
      @NonNull TextView tvPrompt, @NonNull CustomMediumTextView xlTag) {
    this.rootView = rootView;
    this.normalTag = normalTag;
    this.riv = riv;
    this.tvPrompt = tvPrompt;
    this.xlTag = xlTag;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XlTutorImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but attach is false, so the item root is what comes back
    // and what bind casts.
    View root = inflater.inflate(R.layout.item_xl_tutor_img, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XlTutorImageBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, control leaves the block with id on that view, and the error below names
    // it, for example one ending in id/riv.
    missingId: {
      id = R.id.normalTag;
      CustomMediumTextView normalTag = ViewBindings.findChildViewById(rootView, id);
      if (normalTag == null) {
        break missingId;
      }

      id = R.id.riv;
      // riv must be a RoundedImageView or a subclass; a different view type with this ID throws
      // ClassCastException on assignment.
      RoundedImageView riv = ViewBindings.findChildViewById(rootView, id);
      if (riv == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.xlTag;
      CustomMediumTextView xlTag = ViewBindings.findChildViewById(rootView, id);
      if (xlTag == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a ConstraintLayout.
      return new XlTutorImageBinding((ConstraintLayout) rootView, normalTag, riv, tvPrompt, xlTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
