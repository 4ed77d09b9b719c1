/*
 * Binds the item_popup_recreate layout, whose root is a CardView, to an ImageView background, a
 * RelativeLayout container and two text views. Its single inflate always takes a parent argument
 * and passes the root to bind. bind looks up the four ids in order and throws NullPointerException
 * naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class ItemPopupRecreateBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RelativeLayout rlFunc;

  @NonNull
  public final CustomRegularTextView tvFuncMessage;

  @NonNull
  public final CustomBoldTextView tvFuncName;

  private ItemPopupRecreateBinding(@NonNull CardView rootView, @NonNull ImageView ivBg,
      @NonNull RelativeLayout rlFunc, @NonNull CustomRegularTextView tvFuncMessage,
      @NonNull CustomBoldTextView tvFuncName) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.rlFunc = rlFunc;
    this.tvFuncMessage = tvFuncMessage;
    this.tvFuncName = tvFuncName;
  }

  /**
   * Named getRoot, unlike getRootView in the neighbouring bindings, and typed CardView.
   */
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupRecreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the CardView root comes back for bind, while parent, if non-null,
    // supplies its LayoutParams.
    View root = inflater.inflate(R.layout.item_popup_recreate, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupRecreateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.rlFunc;
      RelativeLayout rlFunc = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlFunc == null) {
        break missingId;
      }

      id = R.id.tvFuncMessage;
      CustomRegularTextView tvFuncMessage =
          (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFuncMessage == null) {
        break missingId;
      }

      id = R.id.tvFuncName;
      CustomBoldTextView tvFuncName = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFuncName == null) {
        break missingId;
      }

      // The CardView cast assumes the layout's top element is a CardView; any other root throws
      // ClassCastException.
      return new ItemPopupRecreateBinding((CardView) rootView, ivBg, rlFunc, tvFuncMessage,
          tvFuncName);
    }
    // Turns the failed id into its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
