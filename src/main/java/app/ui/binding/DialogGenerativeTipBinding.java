/*
 * Binds the five views of the dialog_generative_tip layout to typed final fields. The inflate
 * overloads create the tree from R.layout.dialog_generative_tip and pass its root to bind. bind
 * can also wrap a root inflated elsewhere. It looks up each child by ID in a fixed order and
 * builds the binding only when all are present. Otherwise it throws a NullPointerException naming
 * the first missing view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class DialogGenerativeTipBinding {
  /**
   * Private, reached through getRoot; the dialog shows this view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final CustomRegularTextView tvMessage;

  @NonNull
  public final CustomMediumTextView tvOk;

  @NonNull
  public final CustomMediumTextView tvTips;

  @NonNull
  public final View viewBg;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private DialogGenerativeTipBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContain, @NonNull CustomRegularTextView tvMessage,
      @NonNull CustomMediumTextView tvOk, @NonNull CustomMediumTextView tvTips,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.rlContain = rlContain;
    this.tvMessage = tvMessage;
    this.tvOk = tvOk;
    this.tvTips = tvTips;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenerativeTipBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenerativeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so matching layout params are generated; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.dialog_generative_tip, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, because this branch runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenerativeTipBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks here with id still holding the searched ID; success returns from
    // inside the block.
    missingId: {
      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      // The snake_case ID tv_message fills tvMessage; rl_contain and view_bg follow the same
      // pattern.
      id = R.id.tv_message;
      CustomRegularTextView tvMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvOk;
      CustomMediumTextView tvOk = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTips;
      CustomMediumTextView tvTips = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when all children were
      // found.
      return new DialogGenerativeTipBinding((RelativeLayout) rootView, rlContain, tvMessage, tvOk,
          tvTips, viewBg);
    }
    // Example: if tvOk is absent, id is R.id.tvOk at the break. The message ends with
    // package:id/tvOk, and tvTips and viewBg are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
