/*
 * Holds typed references to the views of the activity_dream_recreate layout, obtained once at
 * creation. inflate builds the layout and passes its root to bind. bind resolves eight required
 * child views one after another and only then calls the private constructor. A missing view ends
 * the lookup chain at that point and becomes a NullPointerException carrying the resource name of
 * the id that failed. getRoot returns the same RelativeLayout that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class DreamRecreateBinding {
  /**
   * This field is private and exposed through getRoot; it is the very view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final CustomRegularTextView tvBtnTease;

  @NonNull
  public final CustomRegularTextView tvErrorMessage;

  @NonNull
  public final CustomRegularTextView tvPrompt;

  @NonNull
  public final CustomMediumTextView tvRecreate;

  private DreamRecreateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBtnBack,
      @NonNull ImageView ivHome, @NonNull ImageView ivLoading, @NonNull RelativeLayout rlLoading,
      @NonNull CustomRegularTextView tvBtnTease, @NonNull CustomRegularTextView tvErrorMessage,
      @NonNull CustomRegularTextView tvPrompt, @NonNull CustomMediumTextView tvRecreate) {
    this.rootView = rootView;
    this.ivBtnBack = ivBtnBack;
    this.ivHome = ivHome;
    this.ivLoading = ivLoading;
    this.rlLoading = rlLoading;
    this.tvBtnTease = tvBtnTease;
    this.tvErrorMessage = tvErrorMessage;
    this.tvPrompt = tvPrompt;
    this.tvRecreate = tvRecreate;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DreamRecreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned root sits outside any hierarchy until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DreamRecreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand keeps inflate returning the inflated root rather
    // than the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_dream_recreate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DreamRecreateBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the value left in it after a break is exactly the
    // view that was not found; lookups after that point never run.
    missingId: {
      id = R.id.ivBtnBack;
      // Each cast assumes the layout declares that id with the matching view class. A view of
      // another class under the same id throws ClassCastException instead of the missing-view
      // error.
      ImageView ivBtnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBack == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.rlLoading;
      RelativeLayout rlLoading = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.tvBtnTease;
      CustomRegularTextView tvBtnTease = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTease == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      CustomRegularTextView tvErrorMessage =
          (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      CustomRegularTextView tvPrompt = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvRecreate;
      CustomMediumTextView tvRecreate = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecreate == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups returned non-null, which is what keeps
      // the @NonNull fields true.
      return new DreamRecreateBinding((RelativeLayout) rootView, ivBtnBack, ivHome, ivLoading,
          rlLoading, tvBtnTease, tvErrorMessage, tvPrompt, tvRecreate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with ivLoading absent, ivBtnBack and ivHome are found, the third lookup breaks out,
    // and the message ends with the resource name for ivLoading.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
