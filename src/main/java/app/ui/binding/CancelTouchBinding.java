/*
 * Binds a FrameLayout root that holds the tvBtnCancel TextView and the viewTouch View. It offers
 * only bind, so the caller must supply an already inflated hierarchy. bind looks up tvBtnCancel
 * first and viewTouch second, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


@SuppressLint("ResourceType")
public final class CancelTouchBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final View viewTouch;

  private CancelTouchBinding(@NonNull FrameLayout rootView, @NonNull TextView tvBtnCancel,
      @NonNull View viewTouch) {
    this.rootView = rootView;
    this.tvBtnCancel = tvBtnCancel;
    this.viewTouch = viewTouch;
  }

  @NonNull
  public static CancelTouchBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tvBtnCancel;
      TextView tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.viewTouch;
      View viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. With no getRoot, the root stays reachable
      // only through the caller's own reference.
      return new CancelTouchBinding((FrameLayout) rootView, tvBtnCancel, viewTouch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
