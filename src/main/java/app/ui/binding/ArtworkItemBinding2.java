/*
 * Gives typed access to the children of the R.layout.rv_item_artwork hierarchy through final
 * fields, so callers never look views up themselves. inflate builds the hierarchy without
 * attaching it, optionally adds it to a parent, and passes the new root to bind. bind looks up
 * each child id in a fixed order and either hands every view to the private constructor or throws
 * on the first one that is absent. A finished instance therefore holds no null view, and its
 * fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.unidream.ai.drawing.R;

public final class ArtworkItemBinding2 {
  /**
   * Root of the bound hierarchy, kept private and returned by getRoot; rootContainer exposes the
   * same object publicly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clBtnMore;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivIconHot;

  @NonNull
  public final ImageView ivIconStar;

  @NonNull
  public final ImageView ivIconVip;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeRoundLayout rlContain;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for a child,
   * so no missing-id check covers it.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final CustomRegularTextView tvBtnUse;

  @NonNull
  public final CustomRegularTextView tvHot;

  @NonNull
  public final CustomRegularTextView tvMore;

  @NonNull
  public final CustomBoldTextView tvTitle;

  @NonNull
  public final CustomRegularTextView tvType;

  private ArtworkItemBinding2(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clBtnMore, @NonNull FrameLayout flVideo,
      @NonNull ImageView ivIconHot, @NonNull ImageView ivIconStar, @NonNull ImageView ivIconVip,
      @NonNull ImageView ivImage, @NonNull RelativeRoundLayout rlContain,
      @NonNull RelativeLayout rootContainer, @NonNull CustomRegularTextView tvBtnUse,
      @NonNull CustomRegularTextView tvHot, @NonNull CustomRegularTextView tvMore,
      @NonNull CustomBoldTextView tvTitle, @NonNull CustomRegularTextView tvType) {
    this.rootView = rootView;
    this.clBtnMore = clBtnMore;
    this.flVideo = flVideo;
    this.ivIconHot = ivIconHot;
    this.ivIconStar = ivIconStar;
    this.ivIconVip = ivIconVip;
    this.ivImage = ivImage;
    this.rlContain = rlContain;
    this.rootContainer = rootContainer;
    this.tvBtnUse = tvBtnUse;
    this.tvHot = tvHot;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArtworkItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false matters: with true the inflater returns parent rather than the new
    // root, and bind would then search the wrong tree. parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.rv_item_artwork, parent, false);
    // Attaching by hand afterwards keeps root in hand for bind; this branch needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArtworkItemBinding2 bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a failed lookup it still holds the id that was not
    // found.
    int id;
    // A null lookup breaks out of this labeled block, skips the return and reaches the throw
    // below; only a full set of views gets to the constructor.
    missingId: {
      id = R.id.clBtnMore;
      ConstraintLayout clBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (clBtnMore == null) {
        break missingId;
      }

      id = R.id.flVideo;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.ivIconHot;
      ImageView ivIconHot = ViewBindings.findChildViewById(rootView, id);
      if (ivIconHot == null) {
        break missingId;
      }

      id = R.id.ivIconStar;
      ImageView ivIconStar = ViewBindings.findChildViewById(rootView, id);
      if (ivIconStar == null) {
        break missingId;
      }

      id = R.id.ivIconVip;
      ImageView ivIconVip = ViewBindings.findChildViewById(rootView, id);
      if (ivIconVip == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.rlContain;
      RelativeRoundLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      // Taken without a lookup. This cast, like the one in the return, throws ClassCastException
      // if the root is not a RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.tvBtnUse;
      CustomRegularTextView tvBtnUse = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnUse == null) {
        break missingId;
      }

      id = R.id.tvHot;
      CustomRegularTextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tvMore;
      CustomRegularTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      CustomRegularTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ArtworkItemBinding2((RelativeLayout) rootView, clBtnMore, flVideo, ivIconHot,
          ivIconStar, ivIconVip, ivImage, rlContain, rootContainer, tvBtnUse, tvHot, tvMore,
          tvTitle, tvType);
    }
    // Example: if every lookup through tvBtnUse succeeds but tvHot is absent, id equals R.id.tvHot
    // here and the message ends with its full resource name in package:id/entry form. Checking
    // stops at the first gap, so a single id is reported even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
