/*
 * Gives typed access to seven children of an inflated view tree whose root is a FrameLayout: a
 * RelativeRoundLayout, two ImageViews, two CustomBoldTextViews, a TextView and a TextureVideoView.
 * bind finds them by id in a fixed order and hands them, with the cast root, to the private
 * constructor, so each field of a returned instance is set once and is non-null. The first id that
 * cannot be found stops the lookups and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.unidream.ai.drawing.R;
import com.sprylab.android.widget.TextureVideoView;
import androidx.viewbinding.ViewBindings;


/**
 * Binding class for a layout showing a guide video with a title, content text and buttons.
 */
public final class GuideVideoItem {
  /**
   * Holds the whole tree. bind casts it to FrameLayout last, so a root of another type fails with
   * ClassCastException only once all seven children exist.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RelativeRoundLayout cvImageCorner;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final CustomBoldTextView tvBtnOk;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final CustomBoldTextView tvTitle;

  /**
   * Bound from R.id.vvGuide. It is the final lookup, so its absence is reported only after the
   * other six views were found.
   */
  @NonNull
  public final TextureVideoView vvGuide;

  private GuideVideoItem(
      @NonNull final FrameLayout root,
      @NonNull final RelativeRoundLayout cvImageCorner,
      @NonNull final ImageView ivCancel,
      @NonNull final ImageView ivImage,
      @NonNull final CustomBoldTextView tvBtnOk,
      @NonNull final TextView tvContent,
      @NonNull final CustomBoldTextView tvTitle,
      @NonNull final TextureVideoView vvGuide) {
    this.root = root;
    this.cvImageCorner = cvImageCorner;
    this.ivCancel = ivCancel;
    this.ivImage = ivImage;
    this.tvBtnOk = tvBtnOk;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vvGuide = vvGuide;
  }

  /**
   * Binds the provided view to a new instance of {@code GuideVideoItem}.
   *
   * @param rootView The root view to bind.
   * @return A new instance of {@code GuideVideoItem}.
   * @throws NullPointerException Thrown if a required view is not found in the provided root.
   */
  @NonNull
  public static GuideVideoItem bind(@NonNull final View rootView) {
    // The lookup order decides which id is reported. For example, if both ivImage and tvTitle are
    // missing, id still equals R.id.ivImage when control leaves the nested ifs, because the
    // tvTitle lookup is never reached.
    int id;
    id = R.id.cvImageCorner;
    final RelativeRoundLayout cvImageCorner = ViewBindings.findChildViewById(rootView, id);
    if (cvImageCorner != null) {
      id = R.id.ivCancel;
      final ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel != null) {
        id = R.id.ivImage;
        final ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
        if (ivImage != null) {
          id = R.id.tvBtnOk;
          final CustomBoldTextView tvBtnOk = ViewBindings.findChildViewById(rootView, id);
          if (tvBtnOk != null) {
            id = R.id.tvContent;
            final TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent != null) {
              id = R.id.tvTitle;
              final CustomBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
              if (tvTitle != null) {
                id = R.id.vvGuide;
                final TextureVideoView vvGuide = ViewBindings.findChildViewById(rootView, id);
                if (vvGuide != null) {
                  return new GuideVideoItem((FrameLayout) rootView, cvImageCorner, ivCancel, ivImage,
                      tvBtnOk, tvContent, tvTitle, vvGuide);
                }
              }
            }
          }
        }
      }
    }

    final String missingId;
    // Resolved only on failure, so a successful bind does no resource-name lookup.
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
