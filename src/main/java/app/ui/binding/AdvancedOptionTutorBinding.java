package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * The binding class for the {@code view_advanced_option_tutor} layout.
 */
public final class AdvancedOptionTutorBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout flIconContainer;

  @NonNull
  public final ImageView ivAdvancedUnfold;

  @NonNull
  public final LinearLayout llTutorContent;

  @NonNull
  public final TextView tvBtnOk;

  private AdvancedOptionTutorBinding(
      @NonNull final FrameLayout root,
      @NonNull final FrameLayout flIconContainer,
      @NonNull final ImageView ivAdvancedUnfold,
      @NonNull final LinearLayout llTutorContent,
      @NonNull final TextView tvBtnOk) {
    this.root = root;
    this.flIconContainer = flIconContainer;
    this.ivAdvancedUnfold = ivAdvancedUnfold;
    this.llTutorContent = llTutorContent;
    this.tvBtnOk = tvBtnOk;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Binds the provided view to a new instance of {@code AdvancedOptionTutorBinding}.
   *
   * @param rootView The root view to bind.
   * @return A new instance of {@code AdvancedOptionTutorBinding}.
   * @throws NullPointerException Thrown if a required view is not found in the provided root.
   */
  @NonNull
  public static AdvancedOptionTutorBinding bind(@NonNull final View rootView) {
    // The same id variable is reused for every lookup, so on failure it names the first missing
    // view. The order is flIconContainer, ivAdvancedUnfold, llTutorContent, tvBtnOk, and later
    // views are not checked once one is missing.
    int id;
    id = R.id.flIconContainer;
    final FrameLayout flIconContainer = ViewBindings.findChildViewById(rootView, id);
    if (flIconContainer != null) {
      id = R.id.ivAdvancedUnfold;
      final ImageView ivAdvancedUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvancedUnfold != null) {
        id = R.id.llTutorContent;
        final LinearLayout llTutorContent = ViewBindings.findChildViewById(rootView, id);
        if (llTutorContent != null) {
          id = R.id.tvBtnOk;
          final TextView tvBtnOk = ViewBindings.findChildViewById(rootView, id);
          if (tvBtnOk != null) {
            // The root view itself must be a FrameLayout; any other root type throws a
            // ClassCastException here.
            return new AdvancedOptionTutorBinding((FrameLayout) rootView, flIconContainer,
                ivAdvancedUnfold, llTutorContent, tvBtnOk);
          }
        }
      }
    }

    final String missingId;
    // getResourceName turns the numeric ID into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the necessary views and then binds the views to a new instance of
   * {@code AdvancedOptionTutorBinding}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @param parent The parent to which the inflated views will be attached
   *    if {@code attachToParent} equals {@code true}.
   * @param attachToParent Whether the inflated views will be attached to the provided
   *    {@code parent} or not.
   * @return A new instance of {@code AdvancedOptionTutorBinding}.
   */
  @NonNull
  public static AdvancedOptionTutorBinding inflate(@NonNull final LayoutInflater inflater,
                                                 final ViewGroup parent,
                                                 final boolean attachToParent) {
    final View root;
    // Always inflates detached, then adds to parent only when asked. A true flag with a null
    // parent throws at addView.
    root = inflater.inflate(R.layout.view_advanced_option_tutor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
