/*
 * Holds typed references to the eight child views of the dialog_restore_service_tip layout. Either
 * inflate overload inflates the layout and passes its root to bind. bind looks up the children in
 * a fixed order and builds the holder only if all eight are found; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class RestoreServiceTipBinding {
  private final RelativeLayout rootView;

  public final ImageView cancelIcon;

  public final LinearLayout messageLayout;

  public final LinearLayout buttonLayout;

  public final RelativeLayout container;

  public final TextView agreementText;

  public final CustomMediumTextView cancelText;

  public final CustomMediumTextView messageText;

  public final View background;

  private RestoreServiceTipBinding(RelativeLayout rootView, ImageView cancelIcon,
      LinearLayout messageLayout, LinearLayout buttonLayout, RelativeLayout container,
      TextView agreementText, CustomMediumTextView cancelText, CustomMediumTextView messageText,
      View background) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.messageLayout = messageLayout;
    this.buttonLayout = buttonLayout;
    this.container = container;
    this.agreementText = agreementText;
    this.cancelText = cancelText;
    this.messageText = messageText;
    this.background = background;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a parent, and the caller has to place
   * it.
   */
  public static RestoreServiceTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RestoreServiceTipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with false so that the result is the root itself; it is attached by hand below.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_restore_service_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RestoreServiceTipBinding bind(View rootView) {
    // Records the id of each required view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivBtnCancel;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, R.id.ivBtnCancel);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, R.id.ll_message);
      if (messageLayout == null) {
        break missingId;
      }

      // Example: if ivBtnCancel and ll_message are present but llbtn is missing, id equals
      // R.id.llbtn at the break. The remaining five ids are never looked up, and the message names
      // llbtn.
      id = R.id.llbtn;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, R.id.llbtn);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, R.id.rl_contain);
      if (container == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView agreementText = ViewBindings.findChildViewById(rootView, R.id.tvAgreement);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel;
      // The lookup's result is cast to the declared type at this assignment. If tv_btn_cancel
      // names a view that is not a CustomMediumTextView, this throws ClassCastException instead of
      // reaching the missing-view message.
      CustomMediumTextView cancelText = ViewBindings.findChildViewById(rootView, R.id.tv_btn_cancel);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_message;
      CustomMediumTextView messageText = ViewBindings.findChildViewById(rootView, R.id.tv_message);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View background = ViewBindings.findChildViewById(rootView, R.id.view_bg);
      if (background == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to RelativeLayout here, after
      // the lookups.
      return new RestoreServiceTipBinding((RelativeLayout) rootView, cancelIcon, messageLayout,
          buttonLayout, container, agreementText, cancelText, messageText, background);
    }
    // The message is the fixed prefix followed by the package:type/entry name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
