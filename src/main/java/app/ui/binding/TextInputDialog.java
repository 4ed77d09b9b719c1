package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * Binding class for a layout with a text input, a title, a message and an included submit
 * section.
 */
public final class TextInputDialog {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintLayout mainView;

  /**
   * The included section is exposed as its own binding rather than as a raw view.
   */
  @NonNull
  public final ReportSubmitBinding rlSubmit;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private TextInputDialog(
      @NonNull final FrameLayout root,
      @NonNull final EditText editText,
      @NonNull final ConstraintLayout mainView,
      @NonNull final ReportSubmitBinding rlSubmit,
      @NonNull final TextView tvMessage,
      @NonNull final TextView tvTitle) {
    this.root = root;
    this.editText = editText;
    this.mainView = mainView;
    this.rlSubmit = rlSubmit;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  /**
   * Binds the provided view to a new instance of {@code TextInputDialog}.
   *
   * @param rootView The root view to bind.
   * @return A new instance of {@code TextInputDialog}.
   * @throws NullPointerException Thrown if a required view is not found in the provided root.
   */
  @NonNull
  public static TextInputDialog bind(@NonNull final View rootView) {
    // id is updated before every lookup so the exception names the first missing view. The order
    // is editText, mainView, rlSubmit, tvMessage, tvTitle.
    int id;
    id = R.id.editText;
    final EditText editText = ViewBindings.findChildViewById(rootView, id);
    if (editText != null) {
      id = R.id.mainView;
      final ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView != null) {
        id = R.id.rlSubmit;
        // Found as a plain View, then bound by ReportSubmitBinding.bind. Views missing inside it
        // are reported by that call, not by this method's message.
        final View rlSubmitView = ViewBindings.findChildViewById(rootView, id);
        if (rlSubmitView != null) {
          final ReportSubmitBinding rlSubmit = ReportSubmitBinding.bind(rlSubmitView);
          id = R.id.tvMessage;
          final TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
          if (tvMessage != null) {
            id = R.id.tvTitle;
            final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
              // The root must be a FrameLayout or this cast throws ClassCastException.
              return new TextInputDialog((FrameLayout) rootView, editText, mainView, rlSubmit,
                  tvMessage, tvTitle);
            }
          }
        }
      }
    }

    final String missingId;
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
