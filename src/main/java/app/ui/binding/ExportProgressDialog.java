package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * The binding class for the {@code dialog_move_pic_ai_effect_export} layout.
 */
public final class ExportProgressDialog {
  @NonNull
  private final RelativeLayout root;

  /**
   * The progress view is a SeekBar, so the view at export_progress must be a SeekBar or subclass.
   */
  @NonNull
  public final SeekBar exportProgress;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final CustomMediumTextView tvCancel;

  @NonNull
  public final TextView tvMessage;

  /**
   * Typed as plain View, so any view type at view_bg is accepted.
   */
  @NonNull
  public final View viewBg;

  private ExportProgressDialog(
      @NonNull final RelativeLayout root,
      @NonNull final SeekBar exportProgress,
      @NonNull final LinearLayout llContainer,
      @NonNull final CustomMediumTextView tvCancel,
      @NonNull final TextView tvMessage,
      @NonNull final View viewBg) {
    this.root = root;
    this.exportProgress = exportProgress;
    this.llContainer = llContainer;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Binds the provided view to a new instance of {@code ExportProgressDialog}.
   *
   * @param rootView The root view to bind.
   * @return A new instance of {@code ExportProgressDialog}.
   * @throws NullPointerException Thrown if a required view is not found in the provided root.
   */
  @NonNull
  public static ExportProgressDialog bind(@NonNull final View rootView) {
    // The snake_case IDs export_progress, ll_container and view_bg map to camelCase fields.
    // Renaming them in the layout changes the R.id names used here. Lookups run in field order,
    // and the first missing view is reported.
    int id;
    id = R.id.export_progress;
    final SeekBar exportProgress = ViewBindings.findChildViewById(rootView, id);
    if (exportProgress != null) {
      id = R.id.ll_container;
      final LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer != null) {
        id = R.id.tvCancel;
        final CustomMediumTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel != null) {
          id = R.id.tvMessage;
          final TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
          if (tvMessage != null) {
            id = R.id.view_bg;
            final View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg != null) {
              // The root must be a RelativeLayout or this cast throws ClassCastException.
              return new ExportProgressDialog((RelativeLayout) rootView, exportProgress,
                  llContainer, tvCancel, tvMessage, viewBg);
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
   * {@code ExportProgressDialog}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @return A new instance of {@code ExportProgressDialog}.
   */
  @NonNull
  public static ExportProgressDialog inflate(@NonNull final LayoutInflater inflater) {
    // A null parent gives the root no layout params, so its XML layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the necessary views and then binds the views to a new instance of
   * {@code ExportProgressDialog}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @param parent The parent to which the inflated views will be attached
   *    if {@code attachToParent} equals {@code true}.
   * @param attachToParent Whether the inflated views will be attached to the provided
   *    {@code parent} or not.
   * @return A new instance of {@code ExportProgressDialog}.
   */
  @NonNull
  public static ExportProgressDialog inflate(@NonNull final LayoutInflater inflater,
                                             final ViewGroup parent, final boolean attachToParent) {
    final View root;
    // Always inflates detached and adds to parent only on request. With attachToParent true,
    // parent must be non-null.
    root = inflater.inflate(R.layout.dialog_move_pic_ai_effect_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
