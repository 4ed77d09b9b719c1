/*
 * Binds an already-created view tree to typed fields. bind is the only way to get an instance: it
 * finds editText, rlSaveSuccess, tvBtnCancel and tvBtnDone in order beneath the given root and
 * throws with the resource name of the first one missing. The root itself must be a FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class SaveSuccessBinding {
  /**
   * Set from the view given to bind; no accessor in this class returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintLayout rlSaveSuccess;

  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final TextView tvBtnDone;

  private SaveSuccessBinding(@NonNull FrameLayout rootView, @NonNull EditText editText,
      @NonNull ConstraintLayout rlSaveSuccess, @NonNull TextView tvBtnCancel,
      @NonNull TextView tvBtnDone) {
    this.rootView = rootView;
    this.editText = editText;
    this.rlSaveSuccess = rlSaveSuccess;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnDone = tvBtnDone;
  }

  @NonNull
  public static SaveSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id set to that lookup's id, and the throw below
    // reports it.
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.rlSaveSuccess;
      ConstraintLayout rlSaveSuccess = ViewBindings.findChildViewById(rootView, id);
      if (rlSaveSuccess == null) {
        break missingId;
      }

      id = R.id.tvBtnCancel;
      TextView tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tvBtnDone;
      TextView tvBtnDone = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDone == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException, after all four
      // children have been found.
      return new SaveSuccessBinding((FrameLayout) rootView, editText, rlSaveSuccess, tvBtnCancel,
          tvBtnDone);
    }
    // Example: if editText and rlSaveSuccess are found but tvBtnCancel is not, id is
    // R.id.tvBtnCancel, and tvBtnDone is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
