package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * The binding class for the {@code fragment_ai_lab} layout.
 */
public final class AiLabFragment {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvAILab;

  private AiLabFragment(
      @NonNull final ConstraintLayout root,
      @NonNull final RecyclerView rvAILab) {
    this.root = root;
    this.rvAILab = rvAILab;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Binds the provided view to a new instance of {@code AiLabFragment}.
   *
   * @param rootView The root view to bind.
   * @return A new instance of {@code AiLabFragment}.
   * @throws NullPointerException Thrown if a required view is not found in the provided root.
   */
  @NonNull
  public static AiLabFragment bind(@NonNull final View rootView) {
    // With a single required view there is no id variable; the lookup and the error message both
    // use R.id.rvAILab directly.
    final RecyclerView rvAILab;
    rvAILab = ViewBindings.findChildViewById(rootView, R.id.rvAILab);
    if (rvAILab == null) {
      final String missingId;
      // getResourceName throws Resources.NotFoundException if this ID is unknown to the view's
      // resources.
      missingId = rootView.getResources().getResourceName(R.id.rvAILab);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast runs only after rvAILab is found. A root that is not a ConstraintLayout throws
    // ClassCastException, not the missing-view message.
    return new AiLabFragment((ConstraintLayout) rootView, rvAILab);
  }

  /**
   * Inflates the necessary views and then binds the views to a new instance of
   * {@code AiLabFragment}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @return A new instance of {@code AiLabFragment}.
   */
  @NonNull
  public static AiLabFragment inflate(@NonNull final LayoutInflater inflater) {
    // A null parent gives no layout params, so the root's XML layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the necessary views and then binds the views to a new instance of
   * {@code AiLabFragment}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @param parent The parent to which the inflated views will be attached
   *    if {@code attachToParent} equals {@code true}.
   * @param attachToParent Whether the inflated views will be attached to the provided
   *    {@code parent} or not.
   * @return A new instance of {@code AiLabFragment}.
   */
  @NonNull
  public static AiLabFragment inflate(@NonNull final LayoutInflater inflater,
                                      final ViewGroup parent, final boolean attachToParent) {
    final View root;
    root = inflater.inflate(R.layout.fragment_ai_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
