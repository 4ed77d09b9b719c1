/*
 * Binds a mask-editing view that has already been inflated. The view is a FrameLayout holding a
 * display image and a mask image inside a display layout, plus title, prompt, message and action
 * texts. Only bind is provided, so the caller inflates the layout and passes its root. bind
 * resolves the children in a fixed order and throws a NullPointerException naming the first absent
 * id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.cropper.MyImageFilterView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class MaskEditBinding {
  /**
   * The root passed to bind, cast to FrameLayout; this class exposes no getter for it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final MyImageFilterView displayImage;

  @NonNull
  public final MyImageFilterView maskImage;

  @NonNull
  public final CustomRegularTextView message;

  @NonNull
  public final RelativeLayout displayLayout;

  @NonNull
  public final CustomBoldTextView changeMaskText;

  @NonNull
  public final CustomRegularTextView promptText;

  @NonNull
  public final CustomBoldTextView submitText;

  @NonNull
  public final CustomBoldTextView titleText;

  private MaskEditBinding(@NonNull FrameLayout rootView, @NonNull ImageView cancelIcon,
      @NonNull MyImageFilterView displayImage, @NonNull MyImageFilterView maskImage,
      @NonNull CustomRegularTextView message, @NonNull RelativeLayout displayLayout,
      @NonNull CustomBoldTextView changeMaskText, @NonNull CustomRegularTextView promptText,
      @NonNull CustomBoldTextView submitText, @NonNull CustomBoldTextView titleText) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.displayImage = displayImage;
    this.maskImage = maskImage;
    this.message = message;
    this.displayLayout = displayLayout;
    this.changeMaskText = changeMaskText;
    this.promptText = promptText;
    this.submitText = submitText;
    this.titleText = titleText;
  }

  @NonNull
  public static MaskEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCancel;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.ivDisplay;
      // The display image and mask image share the MyImageFilterView type, but their ids differ,
      // so each field receives its own view.
      MyImageFilterView displayImage = ViewBindings.findChildViewById(rootView, id);
      if (displayImage == null) {
        break missingId;
      }

      id = R.id.ivMask;
      MyImageFilterView maskImage = ViewBindings.findChildViewById(rootView, id);
      if (maskImage == null) {
        break missingId;
      }

      // A fully qualified reference to the same R class imported above; it resolves to the same id
      // constant a short form would.
      id = com.dranonix.unidream.ai.drawing.R.id.message;
      // The lookup returns null when no view under rootView carries this id, which sends control
      // to the throw below.
      CustomRegularTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.rlDisplay;
      RelativeLayout displayLayout = ViewBindings.findChildViewById(rootView, id);
      if (displayLayout == null) {
        break missingId;
      }

      id = R.id.tvChangeMask;
      CustomBoldTextView changeMaskText = ViewBindings.findChildViewById(rootView, id);
      if (changeMaskText == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      CustomRegularTextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      CustomBoldTextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Every one of the nine children is non-null here, so the constructor's NonNull parameters
      // hold.
      return new MaskEditBinding((FrameLayout) rootView, cancelIcon, displayImage, maskImage,
          message, displayLayout, changeMaskText, promptText, submitText, titleText);
    }
    // id still holds the value from the failing step: for example, a layout lacking tvSubmit stops
    // with id at R.id.tvSubmit, and getResourceName turns it into a name ending in id/tvSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast keeps bind from returning a binding whose fields could be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
