/*
 * Binds the two text views of a FrameLayout-rooted layout into a read-only holder. Only bind is
 * offered, so the caller inflates the layout itself and passes its root in. A missing view ends
 * bind with an exception that names its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

/**
 * Helper class used to bind the views of a layout rooted in a {@code FrameLayout}.
 */
public final class MessageDialogBinding3 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomBoldTextView tvBtnDone;

  @NonNull
  public final CustomRegularTextView tvMessage;

  private MessageDialogBinding3(@NonNull FrameLayout rootView,
      @NonNull CustomBoldTextView tvBtnDone, @NonNull CustomRegularTextView tvMessage) {
    this.rootView = rootView;
    this.tvBtnDone = tvBtnDone;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static MessageDialogBinding3 bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // tvBtnDone is looked up before tvMessage, so if both are absent the exception names
    // tvBtnDone.
    missingId: {
      id = R.id.tvBtnDone;
      CustomBoldTextView tvBtnDone = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, R.id.tvBtnDone);
      if (tvBtnDone == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvMessage);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both children are found, so another root type
      // fails here with ClassCastException.
      return new MessageDialogBinding3((FrameLayout) rootView, tvBtnDone, tvMessage);
    }
    // Converts the id into its readable resource name for the error message, for example one
    // ending in id/tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
