/*
 * Wraps an already inflated view whose FrameLayout root holds an ImageView and a TextView, both
 * looked up by ID in bind, which throws with the resource name of the first child not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class LoadingDialogBinding2 {
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvBtnCancel;

  private LoadingDialogBinding2(@NonNull FrameLayout rootView, @NonNull ImageView ivLoading,
      @NonNull TextView tvBtnCancel) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvBtnCancel = tvBtnCancel;
  }

  /**
   * Example: if ivLoading is found but tvBtnCancel is not, id holds R.id.tvBtnCancel when the
   * block is left, and the message names it.
   */
  @NonNull
  public static LoadingDialogBinding2 bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.ivLoading;
      ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tvBtnCancel;
      TextView tvBtnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      // The FrameLayout cast runs after both lookups, so a root of another type throws
      // ClassCastException only once both children exist.
      return new LoadingDialogBinding2((FrameLayout) rootView, ivLoading, tvBtnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
