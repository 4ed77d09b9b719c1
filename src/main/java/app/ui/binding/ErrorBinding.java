/*
 * Holds the views of an error panel. bind takes an inflated root and resolves the error icon, the
 * cancel and recreate text buttons and the hint text by id. It returns them with the FrameLayout
 * root in final fields. It neither inflates nor attaches, so the caller supplies the view tree,
 * and a child that is not found stops binding with an exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ErrorBinding {
  private final FrameLayout rootView;

  public final ImageView errorIcon;

  public final TextView cancelButton;

  public final TextView recreateButton;

  public final TextView errorHint;

  private ErrorBinding(FrameLayout rootView, ImageView errorIcon, TextView cancelButton,
      TextView recreateButton, TextView errorHint) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.cancelButton = cancelButton;
    this.recreateButton = recreateButton;
    this.errorHint = errorHint;
  }

  public static ErrorBinding bind(View rootView) {
    int id;
    // Lookups go in the order icon, cancel, recreate, hint; if both buttons were absent only
    // tvBtnCancel would appear in the exception, because the first failure breaks out of this
    // block.
    missingId: {
      id = R.id.ivErrorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.tvBtnCancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvBtnRecreate;
      TextView recreateButton = ViewBindings.findChildViewById(rootView, id);
      if (recreateButton == null) {
        break missingId;
      }

      id = R.id.tvErrorHint;
      TextView errorHint = ViewBindings.findChildViewById(rootView, id);
      if (errorHint == null) {
        break missingId;
      }

      return new ErrorBinding((FrameLayout) rootView, errorIcon, cancelButton, recreateButton,
          errorHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
