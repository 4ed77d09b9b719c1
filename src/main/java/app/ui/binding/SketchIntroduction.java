package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * The binding class for the {@code activity_sketch_introduction} layout.
 */
public final class SketchIntroduction {
  @NonNull
  private final ConstraintLayout root;

  /**
   * btnImport and btnStartSketch are typed as ConstraintLayout, so the views at those IDs must be
   * ConstraintLayouts, not plain buttons.
   */
  @NonNull
  public final ConstraintLayout btnImport;

  @NonNull
  public final ConstraintLayout btnStartSketch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPro1;

  @NonNull
  public final ImageView ivPro2;

  private SketchIntroduction(
      @NonNull final ConstraintLayout root,
      @NonNull final ConstraintLayout btnImport,
      @NonNull final ConstraintLayout btnStartSketch,
      @NonNull final ImageView ivBack,
      @NonNull final ImageView ivMessage,
      @NonNull final ImageView ivPro1,
      @NonNull final ImageView ivPro2) {
    this.root = root;
    this.btnImport = btnImport;
    this.btnStartSketch = btnStartSketch;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.ivPro1 = ivPro1;
    this.ivPro2 = ivPro2;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Binds the provided view to a new instance of {@code SketchIntroduction}.
   *
   * @param rootView The root view to bind.
   * @return A new instance of {@code SketchIntroduction}.
   * @throws NullPointerException Thrown if a required view is not found in the provided root.
   */
  @NonNull
  public static SketchIntroduction bind(@NonNull final View rootView) {
    // Six lookups run in field order: btnImport, btnStartSketch, ivBack, ivMessage, ivPro1,
    // ivPro2. id holds the current one, so a failure names the first missing view only.
    int id;
    id = R.id.btnImport;
    final ConstraintLayout btnImport = ViewBindings.findChildViewById(rootView, id);
    if (btnImport != null) {
      id = R.id.btnStartSketch;
      final ConstraintLayout btnStartSketch = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSketch != null) {
        id = R.id.ivBack;
        final ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack != null) {
          id = R.id.ivMessage;
          final ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
          if (ivMessage != null) {
            id = R.id.ivPro1;
            final ImageView ivPro1 = ViewBindings.findChildViewById(rootView, id);
            if (ivPro1 != null) {
              id = R.id.ivPro2;
              final ImageView ivPro2 = ViewBindings.findChildViewById(rootView, id);
              if (ivPro2 != null) {
                // The root must itself be a ConstraintLayout; otherwise this cast throws
                // ClassCastException.
                return new SketchIntroduction((ConstraintLayout) rootView, btnImport,
                    btnStartSketch, ivBack, ivMessage, ivPro1, ivPro2);
              }
            }
          }
        }
      }
    }

    final String missingId;
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the necessary views and then binds the views to a new instance of
   * {@code SketchIntroduction}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @return A new instance of {@code SketchIntroduction}.
   */
  @NonNull
  public static SketchIntroduction inflate(@NonNull final LayoutInflater inflater) {
    // A null parent yields no layout params for the root, so its XML layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the necessary views and then binds the views to a new instance of
   * {@code SketchIntroduction}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @param parent The parent to which the inflated views will be attached
   *    if {@code attachToParent} equals {@code true}.
   * @param attachToParent Whether the inflated views will be attached to the provided
   *    {@code parent} or not.
   * @return A new instance of {@code SketchIntroduction}.
   */
  @NonNull
  public static SketchIntroduction inflate(@NonNull final LayoutInflater inflater,
                                           final ViewGroup parent, final boolean attachToParent) {
    final View root;
    // Inflates without attaching so a non-null parent only supplies layout params. A true flag
    // with a null parent fails at addView.
    root = inflater.inflate(R.layout.activity_sketch_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
