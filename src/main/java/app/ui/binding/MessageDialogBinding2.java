/*
 * Binds an already inflated message dialog view tree with a FrameLayout root. It exposes a cancel
 * image, a message container, title and message text, and two action labels, tvBtnImg2Img and
 * tvBtnText2Image. bind resolves all six children in order and throws on the first missing ID.
 * There is no inflate here, so callers pass the root themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class MessageDialogBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final CustomMediumTextView tvBtnImg2Img;

  @NonNull
  public final CustomMediumTextView tvBtnText2Image;

  @NonNull
  public final CustomMediumTextView tvMessage;

  @NonNull
  public final CustomMediumTextView tvTitle;

  private MessageDialogBinding2(@NonNull FrameLayout rootView, @NonNull ImageView ivCancel,
      @NonNull LinearLayout llMessage, @NonNull CustomMediumTextView tvBtnImg2Img,
      @NonNull CustomMediumTextView tvBtnText2Image, @NonNull CustomMediumTextView tvMessage,
      @NonNull CustomMediumTextView tvTitle) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.llMessage = llMessage;
    this.tvBtnImg2Img = tvBtnImg2Img;
    this.tvBtnText2Image = tvBtnText2Image;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so after a break the throw reports exactly
    // the view that was absent, for example one ending in id/ll_message.
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.tvBtnImg2Img;
      // All four text views are typed CustomMediumTextView. The views with these IDs must be that
      // class or a subclass, or the assignment throws ClassCastException.
      CustomMediumTextView tvBtnImg2Img = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnImg2Img == null) {
        break missingId;
      }

      id = R.id.tvBtnText2Image;
      CustomMediumTextView tvBtnText2Image = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnText2Image == null) {
        break missingId;
      }

      id = R.id.tv_message;
      CustomMediumTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Uses a fully qualified R reference, which is the same class as the imported R.
      id = com.dranonix.unidream.ai.drawing.R.id.tv_title;
      CustomMediumTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new MessageDialogBinding2((FrameLayout) rootView, ivCancel, llMessage, tvBtnImg2Img,
          tvBtnText2Image, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
