/*
 * Binds the two children of the R.layout.rv_item_project_page hierarchy, a CustomRegularTextView
 * and a RecyclerView, to typed fields. inflate creates the views and hands the root to bind, which
 * either finds both ids and builds the instance or throws naming the one it missed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class ProjectPageBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomRegularTextView ivEmptyProject;

  @NonNull
  public final RecyclerView rvProject;

  private ProjectPageBinding(@NonNull FrameLayout rootView,
      @NonNull CustomRegularTextView ivEmptyProject, @NonNull RecyclerView rvProject) {
    this.rootView = rootView;
    this.ivEmptyProject = ivEmptyProject;
    this.rvProject = rvProject;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the return value; attaching, when asked for, happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.rv_item_project_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivEmptyProject;
      CustomRegularTextView ivEmptyProject = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyProject == null) {
        break missingId;
      }

      id = R.id.rvProject;
      RecyclerView rvProject = ViewBindings.findChildViewById(rootView, id);
      if (rvProject == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ProjectPageBinding((FrameLayout) rootView, ivEmptyProject, rvProject);
    }
    // Example: if ivEmptyProject is present but rvProject is absent, id is R.id.rvProject and the
    // message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
