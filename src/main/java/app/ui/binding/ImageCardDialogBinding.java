/*
 * Binds an image card dialog view that has already been inflated, giving typed references to its
 * card, cancel icon, done button, title and message. Only bind is offered, so callers inflate the
 * layout themselves and pass its root. bind looks up each child in turn and throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ImageCardDialogBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView imageDisplayCard;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final CustomBoldTextView doneButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final CustomBoldTextView titleText;

  private ImageCardDialogBinding(@NonNull FrameLayout rootView,
      @NonNull CardView imageDisplayCard, @NonNull ImageView cancelIcon,
      @NonNull CustomBoldTextView doneButton, @NonNull TextView messageText,
      @NonNull CustomBoldTextView titleText) {
    this.rootView = rootView;
    this.imageDisplayCard = imageDisplayCard;
    this.cancelIcon = cancelIcon;
    this.doneButton = doneButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public static ImageCardDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flImageDisplay;
      CardView imageDisplayCard = ViewBindings.findChildViewById(rootView, id);
      if (imageDisplayCard == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.tvBtnDone;
      CustomBoldTextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      // The variable's type is plain TextView, so any TextView subclass carrying this id satisfies
      // the lookup.
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All five children are non-null at this point, which is what lets the constructor's NonNull
      // parameters hold.
      return new ImageCardDialogBinding((FrameLayout) rootView, imageDisplayCard, cancelIcon,
          doneButton, messageText, titleText);
    }
    // Example: if only tvTitle is absent, the four earlier lookups succeed, id is left at
    // R.id.tvTitle, and the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
