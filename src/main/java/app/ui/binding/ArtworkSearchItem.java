package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * The binding class for the {@code rv_item_artwork_search_style} layout.
 */
public final class ArtworkSearchItem {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private ArtworkSearchItem(
      @NonNull final ConstraintLayout root,
      @NonNull final RecyclerView recyclerView,
      @NonNull final TextView tvTitle) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Binds the provided view to a new instance of {@code ArtworkSearchItem}.
   *
   * @param rootView The root view to bind.
   * @return A new instance of {@code ArtworkSearchItem}.
   * @throws NullPointerException Thrown if a required view is not found in the provided root.
   */
  @NonNull
  public static ArtworkSearchItem bind(@NonNull final View rootView) {
    // id is reassigned before each lookup, so if the chain falls through it still holds the ID of
    // the first view that came back null. Lookups run recyclerView, then tvTitle, and only the
    // first missing one is reported.
    int id;
    id = R.id.recyclerView;
    final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView != null) {
      id = R.id.tvTitle;
      final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle != null) {
        // The root is cast, not looked up. A layout whose root is not a ConstraintLayout fails
        // here with a ClassCastException instead of the missing-view message.
        return new ArtworkSearchItem((ConstraintLayout) rootView, recyclerView, tvTitle);
      }
    }

    final String missingId;
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the necessary views and then binds the views to a new instance of
   * {@code ArtworkSearchItem}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @param parent The parent to which the inflated views will be attached
   *    if {@code attachToParent} equals {@code true}.
   * @param attachToParent Whether the inflated views will be attached to the provided
   *    {@code parent} or not.
   * @return A new instance of {@code ArtworkSearchItem}.
   */
  @NonNull
  public static ArtworkSearchItem inflate(@NonNull final LayoutInflater inflater,
                                          final ViewGroup parent, final boolean attachToParent) {
    final View root;
    // Inflating with false still lets a non-null parent supply layout params for the root.
    // Attaching is done separately, and a true flag with a null parent fails at addView.
    root = inflater.inflate(R.layout.rv_item_artwork_search_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
