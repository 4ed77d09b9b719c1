/*
 * Wraps a view that has already been inflated, with a FrameLayout root holding an OK text, a
 * cancel text and a title text. There is no inflate here, so the caller supplies the root itself.
 * bind looks up the three children in a fixed order and builds the binding only when all of them
 * are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class DialogConfirmBinding {
  private final FrameLayout rootView;

  public final CustomBoldTextView tvBtnOk;

  public final CustomRegularTextView tvCancel;

  public final CustomBoldTextView tvTitle;

  private DialogConfirmBinding(FrameLayout rootView, CustomBoldTextView tvBtnOk,
      CustomRegularTextView tvCancel, CustomBoldTextView tvTitle) {
    this.rootView = rootView;
    this.tvBtnOk = tvBtnOk;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  public static DialogConfirmBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported when several are missing. For
      // example, if tvCancel and tvTitle are both absent, only tvCancel is named, because the
      // block exits at the first null.
      id = R.id.tvBtnOk;
      CustomBoldTextView tvBtnOk = (CustomBoldTextView) ViewBindings.findChildViewById(rootView,id);
      if (tvBtnOk == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CustomRegularTextView tvCancel =
          (CustomRegularTextView) ViewBindings.findChildViewById(rootView,id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView,id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws; all three fields are non-null at this
      // point.
      return new DialogConfirmBinding((FrameLayout) rootView, tvBtnOk, tvCancel, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
