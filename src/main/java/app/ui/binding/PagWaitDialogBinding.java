/*
 * Binds an inflated tree with a FrameLayout root to its PAGView and two TextViews, one for cancel
 * and one for the wait message. Only bind is provided, so inflating and attaching are left to the
 * caller. The lookups run in a fixed order, and a missing id throws with that id's name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;

import org.libpag.PAGView;
import androidx.viewbinding.ViewBindings;

public final class PagWaitDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PAGView pagView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView waitMessage;

  private PagWaitDialogBinding(@NonNull FrameLayout rootView, @NonNull PAGView pagView,
      @NonNull TextView cancelButton, @NonNull TextView waitMessage) {
    this.rootView = rootView;
    this.pagView = pagView;
    this.cancelButton = cancelButton;
    this.waitMessage = waitMessage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagWaitDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.pagView;
      // PAGView comes from the libpag library, and the binding only finds and casts it; it sets up
      // no animation.
      PAGView pagView = (PAGView) ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.tvBtnCancel;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvWaitMessage;
      TextView waitMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (waitMessage == null) {
        break missingId;
      }

      // cancelButton and waitMessage are both TextView, so the compiler cannot catch them being
      // passed in the wrong order.
      return new PagWaitDialogBinding((FrameLayout) rootView, pagView, cancelButton, waitMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
