/*
 * Holds typed references into item_popup_continue_create, a CardView root that contains an image,
 * a RelativeLayout and two custom text views. inflate builds the tree and bind finds each child by
 * id in order, then builds the binding. If a child is missing, bind throws with its name. The root
 * is kept only in the private field.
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


public final class PopupContinueCreateBinding {
  private final CardView rootView;

  @NonNull
  public final ImageView ivFuncImage;

  @NonNull
  public final RelativeLayout rlFunc;

  @NonNull
  public final CustomRegularTextView tvFuncMessage;

  @NonNull
  public final CustomBoldTextView tvFuncName;

  private PopupContinueCreateBinding(@NonNull CardView rootView, @NonNull ImageView ivFuncImage,
      @NonNull RelativeLayout rlFunc, @NonNull CustomRegularTextView tvFuncMessage,
      @NonNull CustomBoldTextView tvFuncName) {
    this.rootView = rootView;
    this.ivFuncImage = ivFuncImage;
    this.rlFunc = rlFunc;
    this.tvFuncMessage = tvFuncMessage;
    this.tvFuncName = tvFuncName;
  }

  @NonNull
  public static PopupContinueCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned root is the CardView itself; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_popup_continue_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupContinueCreateBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup so that, after a break, it names the child that was not
    // found.
    int id;
    missingId: {
      id = R.id.ivFuncImage;
      ImageView ivFuncImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFuncImage == null) {
        break missingId;
      }

      id = R.id.rlFunc;
      RelativeLayout rlFunc = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlFunc == null) {
        break missingId;
      }

      id = R.id.tvFuncMessage;
      // The message and name views are cast to two different custom text view types, and each id
      // must carry the matching class.
      CustomRegularTextView tvFuncMessage = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFuncMessage == null) {
        break missingId;
      }

      id = R.id.tvFuncName;
      CustomBoldTextView tvFuncName = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFuncName == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must itself be a CardView.
      return new PopupContinueCreateBinding((CardView) rootView, ivFuncImage, rlFunc, tvFuncMessage,
          tvFuncName);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
