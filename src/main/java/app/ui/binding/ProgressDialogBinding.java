/*
 * Binds an inflated progress dialog tree with a FrameLayout root: a ProgressBar, cancel, progress
 * and title TextViews, and a plain touch view. There is no inflate or getRoot, so the caller must
 * keep the root it inflated itself. bind looks up five ids in order and throws with the resource
 * name of the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class ProgressDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View touchView;

  private ProgressDialogBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView cancelButton, @NonNull TextView progressText, @NonNull TextView titleText,
      @NonNull View touchView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.cancelButton = cancelButton;
    this.progressText = progressText;
    this.titleText = titleText;
    this.touchView = touchView;
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.progressbar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // PagWaitDialogBinding also uses tvBtnCancel. Both layouts can use that id because each
      // lookup is limited to the children of the given rootView.
      id = R.id.tvBtnCancel;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewTouch;
      // Kept as plain View, since the binding only needs this view to exist.
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      return new ProgressDialogBinding((FrameLayout) rootView, progressBar, cancelButton,
          progressText, titleText, touchView);
    }
    // For example, with tvProgress missing, progressbar and tvBtnCancel pass, id is
    // R.id.tvProgress, and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
