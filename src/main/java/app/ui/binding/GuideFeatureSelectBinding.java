/*
 * Wraps the R.layout.activity_guide_feature_select hierarchy in typed fields: inflate creates the
 * views and passes the root to bind, which resolves the four child ids in order and builds the
 * instance, or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class GuideFeatureSelectBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivStar;

  /**
   * Same object as rootView; bind casts the root itself rather than finding a child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final TextView tvTitle;

  private GuideFeatureSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo,
      @NonNull ImageView ivStar, @NonNull ConstraintLayout main, @NonNull RecyclerView rvFeatures,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivStar = ivStar;
    this.main = main;
    this.rvFeatures = rvFeatures;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience for a screen that sets the root as its content itself: there is no parent and
   * nothing is attached, so the root receives no layout params from a parent.
   */
  @NonNull
  public static GuideFeatureSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideFeatureSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from returning parent in place of the new root, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.activity_guide_feature_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideFeatureSelectBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps to the throw after this block; id still holds the failing id at that
    // point.
    missingId: {
      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      // No lookup here. A root that is not a ConstraintLayout fails with ClassCastException on
      // this cast.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rvFeatures;
      RecyclerView rvFeatures = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatures == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new GuideFeatureSelectBinding((ConstraintLayout) rootView, ivLogo, ivStar, main,
          rvFeatures, tvTitle);
    }
    // Example: if ivLogo and ivStar are found but rvFeatures is not, id is R.id.rvFeatures, and
    // tvTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
