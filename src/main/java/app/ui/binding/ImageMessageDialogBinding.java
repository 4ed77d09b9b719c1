/*
 * Binds an already inflated view tree whose FrameLayout root holds a cancel image, an
 * ImageFilterView, a title, a message and a done text view. Only bind is offered, so the caller
 * inflates the layout and passes the root in. bind then resolves the five children in order and
 * throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ImageMessageDialogBinding {
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBtnCancel;

  @NonNull
  public final ImageFilterView ivDisplay;

  @NonNull
  public final CustomBoldTextView tvBtnDone;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final CustomBoldTextView tvTitle;

  /**
   * Private, so a binding is built only through bind after each view has been found.
   */
  private ImageMessageDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBtnCancel,
      @NonNull ImageFilterView ivDisplay, @NonNull CustomBoldTextView tvBtnDone,
      @NonNull TextView tvMessage, @NonNull CustomBoldTextView tvTitle) {
    this.rootView = rootView;
    this.ivBtnCancel = ivBtnCancel;
    this.ivDisplay = ivDisplay;
    this.tvBtnDone = tvBtnDone;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout that contains all five ids.
   */
  @NonNull
  public static ImageMessageDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBtnCancel;
      ImageView ivBtnCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCancel == null) {
        break missingId;
      }

      id = R.id.ivDisplay;
      ImageFilterView ivDisplay = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (ivDisplay == null) {
        break missingId;
      }

      id = R.id.tvBtnDone;
      // tvBtnDone and tvTitle are cast to CustomBoldTextView, but tvMessage only to TextView; a
      // plain TextView under either of those two ids fails its cast.
      CustomBoldTextView tvBtnDone = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDone == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast needs rootView to be a FrameLayout.
      return new ImageMessageDialogBinding((FrameLayout) rootView, ivBtnCancel, ivDisplay, tvBtnDone,
          tvMessage, tvTitle);
    }
    // Uses the id saved at the failing step, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
