/*
 * Holds the eight views of a stop service tip dialog under a RelativeLayout root. They are a
 * cancel image, message and button LinearLayouts, a container, an agreement label, a cancel
 * button, the message text and a background view. Both inflate overloads build the layout and end
 * in bind. bind finds each child in a fixed order and throws with the first missing ID, so every
 * instance has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class StopServiceTipBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBtnCancel;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final CustomMediumTextView tvBtnCancel;

  @NonNull
  public final CustomMediumTextView tvMessage;

  @NonNull
  public final View viewBg;

  private StopServiceTipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBtnCancel,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout llBtn,
      @NonNull RelativeLayout rlContain, @NonNull TextView tvAgreement,
      @NonNull CustomMediumTextView tvBtnCancel, @NonNull CustomMediumTextView tvMessage,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivBtnCancel = ivBtnCancel;
    this.llMessage = llMessage;
    this.llBtn = llBtn;
    this.rlContain = rlContain;
    this.tvAgreement = tvAgreement;
    this.tvBtnCancel = tvBtnCancel;
    this.tvMessage = tvMessage;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopServiceTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false; the root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopServiceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned and handed to bind.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_stop_service_tip, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopServiceTipBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of this block with id on the missing view, and the lookups after it
    // are skipped.
    missingId: {
      id = R.id.ivBtnCancel;
      ImageView ivBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCancel == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      // The field is llBtn while the resource ID is llbtn, so a rename on either side needs the
      // other kept in step.
      id = R.id.llbtn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel;
      CustomMediumTextView tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tv_message;
      CustomMediumTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // All eight views were found; the cast requires a RelativeLayout root.
      return new StopServiceTipBinding((RelativeLayout) rootView, ivBtnCancel, llMessage, llBtn,
          rlContain, tvAgreement, tvBtnCancel, tvMessage, viewBg);
    }
    // Builds the message from the resource name of the missing ID, such as one ending in
    // id/tvAgreement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
