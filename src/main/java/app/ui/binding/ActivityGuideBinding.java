/*
 * Wraps the activity_guide layout so callers reach each view through a typed final field. Either
 * inflate overload builds the tree and hands its root to bind. bind can also be called on a tree
 * inflated elsewhere. It finds each required child by ID, casts it, and passes them all to the
 * private constructor. If any view is absent, binding stops with an exception naming that view's
 * resource, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ActivityGuideBinding {
  /**
   * Private, and reached only through getRoot, which returns the view a caller installs as
   * content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierBg;

  @NonNull
  public final ConstraintLayout clMessage;

  @NonNull
  public final FrameLayout flDisplay;

  @NonNull
  public final ImageView ivNextBtn;

  /**
   * This is the same object as rootView: bind takes it by casting the root, not by an ID lookup,
   * so it cannot be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PlayerView playView;

  @NonNull
  public final TextView tvBtnSkip;

  @NonNull
  public final CustomRegularTextView tvMessage;

  @NonNull
  public final CustomBoldTextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded; it stores the references
   * without further checks.
   */
  private ActivityGuideBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierBg,
      @NonNull ConstraintLayout clMessage, @NonNull FrameLayout flDisplay,
      @NonNull ImageView ivNextBtn, @NonNull ConstraintLayout rootLayout,
      @NonNull PlayerView playView, @NonNull TextView tvBtnSkip,
      @NonNull CustomRegularTextView tvMessage, @NonNull CustomBoldTextView tvTitle) {
    this.rootView = rootView;
    this.barrierBg = barrierBg;
    this.clMessage = clMessage;
    this.flDisplay = flDisplay;
    this.ivNextBtn = ivNextBtn;
    this.rootLayout = rootLayout;
    this.playView = playView;
    this.tvBtnSkip = tvBtnSkip;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so the root gets no layout params from a
    // parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent, while passing false for attach, lets it build layout params
    // that suit that parent. Attaching is done separately below, so bind sees the same tree either
    // way.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the ID just searched
    // for. Success returns from inside the block, so the lines after it run only on failure.
    missingId: {
      id = R.id.barrierBg;
      Barrier barrierBg = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierBg == null) {
        break missingId;
      }

      id = R.id.clMessage;
      ConstraintLayout clMessage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMessage == null) {
        break missingId;
      }

      id = R.id.flDisplay;
      FrameLayout flDisplay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flDisplay == null) {
        break missingId;
      }

      id = R.id.ivNextBtn;
      ImageView ivNextBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNextBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.playView;
      PlayerView playView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.tvBtnSkip;
      TextView tvBtnSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSkip == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityGuideBinding((ConstraintLayout) rootView, barrierBg, clMessage, flDisplay,
          ivNextBtn, rootLayout, playView, tvBtnSkip, tvMessage, tvTitle);
    }
    // Example: if clMessage is absent, id is R.id.clMessage at the break, so the message ends with
    // a name of the form package:id/clMessage. Lookups from flDisplay onward are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
