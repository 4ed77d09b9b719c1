/*
 * Wraps an already inflated view whose FrameLayout root holds six children: an ImageView, a
 * RoundedImageView, two CustomBoldTextViews, a TextView and a TextureVideoView. bind is the only
 * entry point. It searches each ID in turn and throws with the resource name of the first one
 * missing; otherwise it returns a binding whose fields are all non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sprylab.android.widget.TextureVideoView;
import androidx.viewbinding.ViewBindings;


public final class GuideDialogBinding {
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final CustomBoldTextView tvBtnOk;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final CustomBoldTextView tvTitle;

  /**
   * The element with ID vvGuide must be a TextureVideoView or a subclass, since bind casts to it.
   */
  @NonNull
  public final TextureVideoView vvGuide;

  private GuideDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCancel,
      @NonNull RoundedImageView ivImage, @NonNull CustomBoldTextView tvBtnOk,
      @NonNull TextView tvContent, @NonNull CustomBoldTextView tvTitle,
      @NonNull TextureVideoView vvGuide) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivImage = ivImage;
    this.tvBtnOk = tvBtnOk;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vvGuide = vvGuide;
  }

  /**
   * The caller's root decides which IDs exist, since this class does no inflating of its own.
   * Example: a root containing every child except vvGuide passes five lookups and then throws
   * naming vvGuide.
   */
  @NonNull
  public static GuideDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivImage;
      // A plain ImageView carrying this ID would fail this cast with ClassCastException.
      RoundedImageView ivImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvBtnOk;
      CustomBoldTextView tvBtnOk = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnOk == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vvGuide;
      TextureVideoView vvGuide = (TextureVideoView) ViewBindings.findChildViewById(rootView, id);
      if (vvGuide == null) {
        break missingId;
      }

      // The root cast comes last, so a root other than FrameLayout throws ClassCastException only
      // after all six children are found.
      return new GuideDialogBinding((FrameLayout) rootView, ivCancel, ivImage, tvBtnOk, tvContent,
          tvTitle, vvGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
