/*
 * Wraps a layout with a ConstraintLayout root that holds one AiDreamLoadingDisplayView, so callers
 * reach that view through a field. Both inflate overloads build the tree from activity_main2 and
 * pass it to bind. bind finds the child and either returns the binding or throws with the name of
 * the id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.art.generator.view.AiDreamLoadingDisplayView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class AiDreamLoadingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AiDreamLoadingDisplayView loadingDisplay;

  private AiDreamLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AiDreamLoadingDisplayView loadingDisplay) {
    this.rootView = rootView;
    this.loadingDisplay = loadingDisplay;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiDreamLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiDreamLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the view. When a parent is given it supplies the
    // root's layout params, and the view is attached by hand below only when requested.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiDreamLoadingBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return. Control then falls
    // through to the throw below.
    missingId: {
      id = R.id.displayView;
      AiDreamLoadingDisplayView loadingDisplay = (AiDreamLoadingDisplayView) ViewBindings.findChildViewById(rootView, id);
      if (loadingDisplay == null) {
        break missingId;
      }

      // The root itself is cast here, so a root that is not a ConstraintLayout fails with
      // ClassCastException even after the child is found.
      return new AiDreamLoadingBinding((ConstraintLayout) rootView, loadingDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
