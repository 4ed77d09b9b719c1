/*
 * Binds five children of a FrameLayout-rooted dialog layout into a read-only holder. Only bind is
 * offered, so the caller inflates the layout and supplies the root. Several fields carry names
 * that differ from their layout ids, so the lookups in bind are the only place that ties each
 * field to its id. The first id with no matching view ends bind with an exception that names that
 * id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

/**
 * Helper class used to bind the views of a layout rooted in a {@code FrameLayout}.
 */
public final class UserNumberDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field names differ from the ids they are bound to: btnClose reads btn_close, llContainer
   * reads ll_3, tvLabel reads tv_2 and tvHint reads tv_4. Renaming an id in the layout requires
   * changing the matching lookup in bind, not the field.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvUserNumber;

  private UserNumberDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull LinearLayout llContainer, @NonNull TextView tvLabel, @NonNull TextView tvHint,
      @NonNull TextView tvUserNumber) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.llContainer = llContainer;
    this.tvLabel = tvLabel;
    this.tvHint = tvHint;
    this.tvUserNumber = tvUserNumber;
  }

  @NonNull
  public static UserNumberDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // The stored id is the layout's id, not the field name, so the error message reports
      // btn_close when this view is absent.
      id = R.id.btn_close;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      // Written with the fully qualified R, which names the same class as the imported R, so it
      // resolves to the same ids.
      id = com.dranonix.unidream.ai.drawing.R.id.ll_3;
      LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, com.dranonix.unidream.ai.drawing.R.id.ll_3);
      if (llContainer == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_2;
      TextView tvLabel = (TextView) ViewBindings.findChildViewById(rootView, com.dranonix.unidream.ai.drawing.R.id.tv_2);
      if (tvLabel == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_4;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, com.dranonix.unidream.ai.drawing.R.id.tv_4);
      if (tvHint == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_user_number;
      TextView tvUserNumber = (TextView) ViewBindings.findChildViewById(rootView, com.dranonix.unidream.ai.drawing.R.id.tv_user_number);
      if (tvUserNumber == null) {
        break missingId;
      }

      // Built only after all five views were found. The cast requires the dialog's root to be a
      // FrameLayout.
      return new UserNumberDialogBinding((FrameLayout) rootView, btnClose, llContainer, tvLabel,
          tvHint, tvUserNumber);
    }
    // Reports the resource name of the recorded id, for example one ending in id/tv_4 when tvHint
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
