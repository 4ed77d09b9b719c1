package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * The binding class for the {@code dialog_reward_rate_stars_success} layout.
 */
public final class RewardSuccessDialog {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final CustomMediumTextView tvBtnOk;

  @NonNull
  public final CustomRegularTextView tvMessage;

  /**
   * Typed as plain View, so any view type at view_bg satisfies the lookup.
   */
  @NonNull
  public final View viewBg;

  private RewardSuccessDialog(
      @NonNull final RelativeLayout root,
      @NonNull final ImageView ivIcon,
      @NonNull final RelativeLayout rlContain,
      @NonNull final CustomMediumTextView tvBtnOk,
      @NonNull final CustomRegularTextView tvMessage,
      @NonNull final View viewBg) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.rlContain = rlContain;
    this.tvBtnOk = tvBtnOk;
    this.tvMessage = tvMessage;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Binds the provided view to a new instance of {@code RewardSuccessDialog}.
   *
   * @param rootView The root view to bind.
   * @return A new instance of {@code RewardSuccessDialog}.
   * @throws NullPointerException Thrown if a required view is not found in the provided root.
   */
  @NonNull
  public static RewardSuccessDialog bind(@NonNull final View rootView) {
    // Lookups run ivIcon, rl_contain, tvBtnOk, tv_message, view_bg. id keeps the current one, so
    // the exception names only the first missing view.
    int id;
    id = R.id.ivIcon;
    final ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
    if (ivIcon != null) {
      id = R.id.rl_contain;
      final RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain != null) {
        id = R.id.tvBtnOk;
        final CustomMediumTextView tvBtnOk = ViewBindings.findChildViewById(rootView, id);
        if (tvBtnOk != null) {
          // The ID is tv_message, not tvMessage; the field name differs from the resource name.
          id = R.id.tv_message;
          final CustomRegularTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
          if (tvMessage != null) {
            id = R.id.view_bg;
            final View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg != null) {
              // The root must be a RelativeLayout or this cast throws ClassCastException.
              return new RewardSuccessDialog((RelativeLayout) rootView, ivIcon, rlContain, tvBtnOk,
                  tvMessage, viewBg);
            }
          }
        }
      }
    }

    final String missingId;
    missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates the necessary views and then binds the views to a new instance of
   * {@code RewardSuccessDialog}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @return A new instance of {@code RewardSuccessDialog}.
   */
  @NonNull
  public static RewardSuccessDialog inflate(@NonNull final LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params and its XML layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the necessary views and then binds the views to a new instance of
   * {@code RewardSuccessDialog}.
   *
   * @param inflater The LayoutInflater from which the inflation
   *    will take place.
   * @param parent The parent to which the inflated views will be attached
   *    if {@code attachToParent} equals {@code true}.
   * @param attachToParent Whether the inflated views will be attached to the provided
   *    {@code parent} or not.
   * @return A new instance of {@code RewardSuccessDialog}.
   */
  @NonNull
  public static RewardSuccessDialog inflate(@NonNull final LayoutInflater inflater,
                                            final ViewGroup parent, final boolean attachToParent) {
    final View root;
    // Inflates detached so a non-null parent only supplies layout params. A true flag with a null
    // parent fails at addView.
    root = inflater.inflate(R.layout.dialog_reward_rate_stars_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
