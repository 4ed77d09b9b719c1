/*
 * Collects the thirteen child views of the layout_incantation_selected layout into one holder with
 * a ConstraintLayout root. The inflate method creates the layout with attachment turned off,
 * optionally adds it to the given parent itself, then delegates to bind. bind resolves each child
 * in a fixed order and casts it to its declared type, including the custom view classes. It builds
 * the holder only when every view is found and otherwise throws, naming the first absent id.
 * Fields are final and set once by the private constructor, so one holder always refers to one
 * inflated tree.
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

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.RelativeRoundLayout;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

/**
 * Helper class used to inflate and bind views described by {@code R.layout.layout_incantation_selected}.
 */
public final class IncantationSelectedBinding {
  /**
   * Root of the bound layout, exposed through getRoot. bind casts it to ConstraintLayout only
   * after every child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAddPrompt;

  @NonNull
  public final ConstraintLayout clRandomDraw;

  @NonNull
  public final FrameLayout flRecyclerView;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivSelectFold;

  @NonNull
  public final ImageView ivShuffle;

  @NonNull
  public final ImageView ivVip;

  /**
   * rlEmpty is bound as a plain RelativeLayout, while rlSelectedContainer uses the custom
   * RelativeRoundLayout. Each cast must match the class declared in the layout, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeRoundLayout rlSelectedContainer;

  /**
   * The three text fields use CustomMediumTextView. A plain TextView under any of these ids would
   * fail the cast in bind.
   */
  @NonNull
  public final CustomMediumTextView tvAddPrompt;

  @NonNull
  public final CustomMediumTextView tvSelectedTagCount;

  @NonNull
  public final CustomMediumTextView tvShuffle;

  /**
   * Typed as plain View, so no cast is applied and any view class under this id is accepted.
   */
  @NonNull
  public final View viewAddPromptBg;

  /**
   * Only bind calls this constructor, after every argument has been checked for null. Parameters
   * are matched by position, so their order must agree with the call in bind.
   */
  private IncantationSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAddPrompt, @NonNull ConstraintLayout clRandomDraw,
      @NonNull FrameLayout flRecyclerView, @NonNull ImageView ivFavorite,
      @NonNull ImageView ivSelectFold, @NonNull ImageView ivShuffle, @NonNull ImageView ivVip,
      @NonNull RelativeLayout rlEmpty, @NonNull RelativeRoundLayout rlSelectedContainer,
      @NonNull CustomMediumTextView tvAddPrompt, @NonNull CustomMediumTextView tvSelectedTagCount,
      @NonNull CustomMediumTextView tvShuffle, @NonNull View viewAddPromptBg) {
    this.rootView = rootView;
    this.clAddPrompt = clAddPrompt;
    this.clRandomDraw = clRandomDraw;
    this.flRecyclerView = flRecyclerView;
    this.ivFavorite = ivFavorite;
    this.ivSelectFold = ivSelectFold;
    this.ivShuffle = ivShuffle;
    this.ivVip = ivVip;
    this.rlEmpty = rlEmpty;
    this.rlSelectedContainer = rlSelectedContainer;
    this.tvAddPrompt = tvAddPrompt;
    this.tvSelectedTagCount = tvSelectedTagCount;
    this.tvShuffle = tvShuffle;
    this.viewAddPromptBg = viewAddPromptBg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncantationSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the call returns the layout root that bind needs. Passing
    // parent still lets the root's layout parameters be created for that parent.
    View root = inflater.inflate(R.layout.layout_incantation_selected, parent, false);
    // attachToParent true with a null parent calls addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as well as one from inflate. The root must contain all
   * thirteen ids and must itself be a ConstraintLayout.
   */
  @NonNull
  public static IncantationSelectedBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // Each lookup first records its id, so breaking out leaves id at the first view that came back
    // null. For example, if ivVip and rlEmpty are both missing, only ivVip is reported because the
    // block is left at that step.
    missingId: {
      id = R.id.clAddPrompt;
      ConstraintLayout clAddPrompt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clAddPrompt);
      if (clAddPrompt == null) {
        break missingId;
      }

      id = R.id.clRandomDraw;
      ConstraintLayout clRandomDraw = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clRandomDraw);
      if (clRandomDraw == null) {
        break missingId;
      }

      id = R.id.flRecyclerView;
      FrameLayout flRecyclerView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flRecyclerView);
      if (flRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivFavorite);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivSelectFold;
      ImageView ivSelectFold = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivSelectFold);
      if (ivSelectFold == null) {
        break missingId;
      }

      id = R.id.ivShuffle;
      ImageView ivShuffle = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivShuffle);
      if (ivShuffle == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivVip);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.rlEmpty;
      RelativeLayout rlEmpty = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlEmpty);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rlSelectedContainer;
      RelativeRoundLayout rlSelectedContainer = (RelativeRoundLayout) ViewBindings.findChildViewById(rootView, R.id.rlSelectedContainer);
      if (rlSelectedContainer == null) {
        break missingId;
      }

      id = R.id.tvAddPrompt;
      CustomMediumTextView tvAddPrompt = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvAddPrompt);
      if (tvAddPrompt == null) {
        break missingId;
      }

      id = R.id.tvSelectedTagCount;
      CustomMediumTextView tvSelectedTagCount = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvSelectedTagCount);
      if (tvSelectedTagCount == null) {
        break missingId;
      }

      id = R.id.tvShuffle;
      CustomMediumTextView tvShuffle = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, R.id.tvShuffle);
      if (tvShuffle == null) {
        break missingId;
      }

      id = R.id.viewAddPromptBg;
      // No cast here because the field is declared as View.
      View viewAddPromptBg = ViewBindings.findChildViewById(rootView, R.id.viewAddPromptBg);
      if (viewAddPromptBg == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. A root of another type fails the cast
      // here rather than earlier.
      return new IncantationSelectedBinding((ConstraintLayout) rootView, clAddPrompt, clRandomDraw,
          flRecyclerView, ivFavorite, ivSelectFold, ivShuffle, ivVip, rlEmpty, rlSelectedContainer,
          tvAddPrompt, tvSelectedTagCount, tvShuffle, viewAddPromptBg);
    }
    // Resolves the numeric id to its package:type/entry name so the message names the view, for
    // example one ending in id/ivShuffle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
