/*
 * Maps the dialog_pix2pix_mask_auto_tip layout to fields under a RelativeLayout root: a title
 * ConstraintLayout with title text, a cancel icon, an image, a message text, a container
 * RelativeLayout and a background view. Either inflate overload builds the tree and forwards it to
 * bind, which also works on its own for a tree inflated elsewhere. bind resolves seven ids in
 * order and throws with the name of the first missing one, so a returned binding has every field
 * set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class Pix2PixMaskAutoTipBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final CustomRegularTextView messageText;

  @NonNull
  public final CustomBoldTextView titleText;

  @NonNull
  public final View backgroundView;

  private Pix2PixMaskAutoTipBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout titleLayout, @NonNull ImageView cancelIcon,
      @NonNull ImageView image, @NonNull RelativeLayout containerLayout,
      @NonNull CustomRegularTextView messageText, @NonNull CustomBoldTextView titleText,
      @NonNull View backgroundView) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.cancelIcon = cancelIcon;
    this.image = image;
    this.containerLayout = containerLayout;
    this.messageText = messageText;
    this.titleText = titleText;
    this.backgroundView = backgroundView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Pix2PixMaskAutoTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is created detached and its XML
    // layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Pix2PixMaskAutoTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pix2pix_mask_auto_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Pix2PixMaskAutoTipBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name.
    int id;
    // Each lookup below breaks out of this block on null, sending control to the throw after it.
    missingId: {
      id = R.id.clTitle;
      ConstraintLayout titleLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.ivBtnCancel;
      ImageView cancelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // LineartModeTipBinding looks up rl_contain and view_bg too, so both layouts use the same
      // ids for their container and background.
      id = R.id.rl_contain;
      RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView messageText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView titleText = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // Kept as plain View, so no cast can fail on this lookup.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      return new Pix2PixMaskAutoTipBinding((RelativeLayout) rootView, titleLayout, cancelIcon,
          image, containerLayout, messageText, titleText, backgroundView);
    }
    // For example, if ivImage is missing, clTitle and ivBtnCancel were already found, id still
    // holds R.id.ivImage, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
