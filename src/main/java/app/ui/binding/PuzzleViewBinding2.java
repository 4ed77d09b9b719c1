/*
 * Binds the four ImageView children of the R.layout.view_puzzle4 hierarchy to typed fields.
 * inflate creates the hierarchy and passes its root to bind, which looks up ivAfter, ivBefore,
 * ivLineart and ivSelected in that order. It stops at the first id it cannot find and throws with
 * its resource name, so an instance always holds all four views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class PuzzleViewBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAfter;

  @NonNull
  public final ImageView ivBefore;

  @NonNull
  public final ImageView ivLineart;

  @NonNull
  public final ImageView ivSelected;

  private PuzzleViewBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAfter,
      @NonNull ImageView ivBefore, @NonNull ImageView ivLineart, @NonNull ImageView ivSelected) {
    this.rootView = rootView;
    this.ivAfter = ivAfter;
    this.ivBefore = ivBefore;
    this.ivLineart = ivLineart;
    this.ivSelected = ivSelected;
  }

  @NonNull
  public static PuzzleViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the new root, not parent, comes back and is handed to bind; a
    // requested attach happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_puzzle4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuzzleViewBinding2 bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, and a null result breaks out of this block straight to the
    // throw with that id.
    missingId: {
      id = R.id.ivAfter;
      ImageView ivAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivAfter == null) {
        break missingId;
      }

      id = R.id.ivBefore;
      ImageView ivBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivBefore == null) {
        break missingId;
      }

      id = R.id.ivLineart;
      ImageView ivLineart = ViewBindings.findChildViewById(rootView, id);
      if (ivLineart == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new PuzzleViewBinding2((ConstraintLayout) rootView, ivAfter, ivBefore, ivLineart,
          ivSelected);
    }
    // Example: with ivBefore absent, id is R.id.ivBefore here; ivLineart and ivSelected are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
