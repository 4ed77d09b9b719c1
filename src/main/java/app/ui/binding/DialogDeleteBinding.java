/*
 * Binds the delete dialog layout, R.layout.dialog_delete, whose root is a FrameLayout, to six
 * typed child views: a container, three CustomMediumTextViews, a CustomRegularTextView message and
 * a background view. Both inflate overloads inflate the layout detached and then call bind. bind
 * resolves each id in order and either returns the finished binding or throws NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class DialogDeleteBinding {
  /**
   * The FrameLayout root that was passed to bind; getRootView returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final CustomMediumTextView tvCancel;

  @NonNull
  public final CustomRegularTextView tvMessage;

  @NonNull
  public final CustomMediumTextView tvTitle;

  @NonNull
  public final CustomMediumTextView tvYes;

  @NonNull
  public final View viewBg;

  private DialogDeleteBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout rlContain,
      @NonNull CustomMediumTextView tvCancel, @NonNull CustomRegularTextView tvMessage,
      @NonNull CustomMediumTextView tvTitle, @NonNull CustomMediumTextView tvYes,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.rlContain = rlContain;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
    this.viewBg = viewBg;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes produce no LayoutParams and the
   * root is not attached anywhere.
   */
  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the dialog's FrameLayout root, which bind casts; parent
    // only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.dialog_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's FrameLayout root. A root of another type fails the final cast
   * with ClassCastException even when all six views are present.
   */
  @NonNull
  public static DialogDeleteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The resource id is rl_contain while the field is rlContain; lookups always use the
      // resource id as declared.
      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CustomMediumTextView tvCancel = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView tvMessage =
          (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomMediumTextView tvTitle = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvYes;
      CustomMediumTextView tvYes = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Built only after all six views were found, in the order checked above.
      return new DialogDeleteBinding((FrameLayout) rootView, rlContain, tvCancel, tvMessage, tvTitle,
          tvYes, viewBg);
    }
    // id still holds the lookup that failed, so the message names exactly that view, for example a
    // missing tvYes rather than the first id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
