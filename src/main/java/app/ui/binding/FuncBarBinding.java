/*
 * Wraps an already inflated view tree with a FrameLayout root, exposing its cancel image, a
 * LinearLayout of function items and a RelativeLayout container. Only bind is offered, so the
 * caller must inflate or include the layout itself and pass in its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class FuncBarBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBtnCancel;

  @NonNull
  public final LinearLayout llFuncContain;

  @NonNull
  public final RelativeLayout rlContain;

  private FuncBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBtnCancel,
      @NonNull LinearLayout llFuncContain, @NonNull RelativeLayout rlContain) {
    this.rootView = rootView;
    this.ivBtnCancel = ivBtnCancel;
    this.llFuncContain = llFuncContain;
    this.rlContain = rlContain;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuncBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below. The first null breaks out with id naming that view, so later
    // views are not searched.
    missingId: {
      id = R.id.ivBtnCancel;
      ImageView ivBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCancel == null) {
        break missingId;
      }

      id = R.id.llFuncContain;
      LinearLayout llFuncContain = ViewBindings.findChildViewById(rootView, id);
      if (llFuncContain == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      // Constructed only once all three children have been found.
      return new FuncBarBinding((FrameLayout) rootView, ivBtnCancel, llFuncContain, rlContain);
    }
    // getResourceName turns the numeric ID into its resource name for the message, such as one
    // ending in id/rl_contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
