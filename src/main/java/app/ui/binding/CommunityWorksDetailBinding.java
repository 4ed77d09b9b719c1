/*
 * Holds typed references to the views of the community works detail layout: the back and display
 * images and three text views under a RelativeLayout root. The inflate overloads build the view
 * tree from the layout resource and pass it to bind. bind looks up each required child by ID in a
 * fixed order. It then either builds the holder or throws with the name of the first absent ID.
 * Once built, the fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class CommunityWorksDetailBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDisplay;

  @NonNull
  public final CustomBoldTextView tvBtnTry;

  @NonNull
  public final CustomRegularTextView tvMessage;

  @NonNull
  public final CustomRegularTextView tvReport;

  private CommunityWorksDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivDisplay, @NonNull CustomBoldTextView tvBtnTry,
      @NonNull CustomRegularTextView tvMessage, @NonNull CustomRegularTextView tvReport) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDisplay = ivDisplay;
    this.tvBtnTry = tvBtnTry;
    this.tvMessage = tvMessage;
    this.tvReport = tvReport;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityWorksDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no layout params from a container
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityWorksDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done by hand below, so the layout root itself comes back either
    // way.
    View root = inflater.inflate(R.layout.activity_community_works_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityWorksDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID that was
    // searched. The error after the block therefore names the first missing view, for example one
    // ending in id/ivBack if that lookup returned null.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDisplay;
      ImageView ivDisplay = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplay == null) {
        break missingId;
      }

      id = R.id.tvBtnTry;
      CustomBoldTextView tvBtnTry = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTry == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvReport;
      CustomRegularTextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout's root to be a
      // RelativeLayout.
      return new CommunityWorksDetailBinding((RelativeLayout) rootView, ivBack, ivDisplay, tvBtnTry,
          tvMessage, tvReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
