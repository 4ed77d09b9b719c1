/*
 * Wraps the introduction screen layout so that callers reach its ten child views through typed
 * final fields instead of repeated lookups. Instances come only from bind. bind can be called on
 * an existing root, or reached through the two inflate methods, which build the view tree and pass
 * its root to bind. bind checks each child lookup for null in a fixed order. It either returns a
 * fully filled binding or throws before any object is created, and it requires the root to be a
 * ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class AiProfileIntroduceBinding {
  /**
   * Holds the exact view that bind received and searched for the children, exposed through
   * getRoot.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomBoldTextView btnCreate;

  @NonNull
  public final ConstraintLayout clTip;

  @NonNull
  public final FrameLayout flDisplay;

  @NonNull
  public final ImageView ivIconBack;

  @NonNull
  public final RecyclerView recyclerViewDigitalTwins;

  @NonNull
  public final RelativeLayout rlDigitalTwins;

  @NonNull
  public final RelativeLayout rlTopNav;

  @NonNull
  public final CustomRegularTextView tvCreateMessage;

  @NonNull
  public final CustomRegularTextView tvMessage;

  @NonNull
  public final CustomBoldTextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance; since bind rejects every null lookup
   * first, each field of a constructed binding is non-null.
   */
  private AiProfileIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomBoldTextView btnCreate, @NonNull ConstraintLayout clTip,
      @NonNull FrameLayout flDisplay, @NonNull ImageView ivIconBack,
      @NonNull RecyclerView recyclerViewDigitalTwins, @NonNull RelativeLayout rlDigitalTwins,
      @NonNull RelativeLayout rlTopNav, @NonNull CustomRegularTextView tvCreateMessage,
      @NonNull CustomRegularTextView tvMessage, @NonNull CustomBoldTextView tvTitle) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.clTip = clTip;
    this.flDisplay = flDisplay;
    this.ivIconBack = ivIconBack;
    this.recyclerViewDigitalTwins = recyclerViewDigitalTwins;
    this.rlDigitalTwins = rlDigitalTwins;
    this.rlTopNav = rlTopNav;
    this.tvCreateMessage = tvCreateMessage;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same object that was given to bind, not a copy; hand this to setContentView or
   * attach it elsewhere.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup is cast to the field's declared type, so the element with that ID must be that
   * class or a subclass, or a ClassCastException is thrown instead. Example: if the layout lacks
   * tvMessage, the first eight lookups succeed, id is left holding R.id.tvMessage, the method
   * throws naming it, and tvTitle is never searched.
   */
  @NonNull
  public static AiProfileIntroduceBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.btnCreate;
      CustomBoldTextView btnCreate = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.clTip;
      ConstraintLayout clTip = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTip == null) {
        break missingId;
      }

      id = R.id.flDisplay;
      FrameLayout flDisplay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flDisplay == null) {
        break missingId;
      }

      id = R.id.ivIconBack;
      ImageView ivIconBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIconBack == null) {
        break missingId;
      }

      id = R.id.recyclerViewDigitalTwins;
      RecyclerView recyclerViewDigitalTwins =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDigitalTwins == null) {
        break missingId;
      }

      id = R.id.rlDigitalTwins;
      RelativeLayout rlDigitalTwins = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlDigitalTwins == null) {
        break missingId;
      }

      id = R.id.rlTopNav;
      RelativeLayout rlTopNav = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTopNav == null) {
        break missingId;
      }

      id = R.id.tvCreateMessage;
      CustomRegularTextView tvCreateMessage =
          (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreateMessage == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage =
          (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all ten children are found, so a root of the wrong type
      // surfaces as a ClassCastException only when every child exists.
      return new AiProfileIntroduceBinding((ConstraintLayout) rootView, btnCreate, clTip, flDisplay,
          ivIconBack, recyclerViewDigitalTwins, rlDigitalTwins, rlTopNav, tvCreateMessage,
          tvMessage, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * layout_ attributes are dropped; use the three-argument form when they matter.
   */
  @NonNull
  public static AiProfileIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiProfileIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // done below by hand, so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_ai_profile_introduce, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }
}
