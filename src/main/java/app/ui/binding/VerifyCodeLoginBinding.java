/*
 * Binds an already-inflated FrameLayout root to ten child views, including two EditTexts, found by
 * ID. No inflate method exists, so a caller must create the view and pass it to bind. bind looks
 * the children up in a fixed order and returns a holder whose fields are all non-null. If any
 * child is absent, it throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class VerifyCodeLoginBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final EditText editNumber;

  @NonNull
  public final EditText editVerifyCode;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final RelativeLayout rlCannotGetVerifyCode;

  @NonNull
  public final TextView tvCannotGetVerifyCode;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvInputNumberTip;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvVerify;

  /**
   * Every parameter is stored unchanged. The holder is immutable, and its public fields are the
   * only way callers reach the child views.
   */
  private VerifyCodeLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull EditText editNumber, @NonNull EditText editVerifyCode, @NonNull ImageView ivAgree,
      @NonNull RelativeLayout rlCannotGetVerifyCode, @NonNull TextView tvCannotGetVerifyCode,
      @NonNull TextView tvGetVerifyCode, @NonNull TextView tvInputNumberTip,
      @NonNull TextView tvPrivacyProtocol, @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.editNumber = editNumber;
    this.editVerifyCode = editVerifyCode;
    this.ivAgree = ivAgree;
    this.rlCannotGetVerifyCode = rlCannotGetVerifyCode;
    this.tvCannotGetVerifyCode = tvCannotGetVerifyCode;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvInputNumberTip = tvInputNumberTip;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvVerify = tvVerify;
  }

  @NonNull
  public static VerifyCodeLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    // A failed lookup breaks out with id holding that view's ID. For example, if tv_verify alone
    // is absent, all nine earlier lookups succeed before the break.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The fully qualified R names the same class as the imported R, so these IDs resolve exactly
      // as the short form would.
      id = com.dranonix.unidream.ai.drawing.R.id.edit_number;
      EditText editNumber = ViewBindings.findChildViewById(rootView, id);
      if (editNumber == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.edit_verify_code;
      EditText editVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (editVerifyCode == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.iv_agree;
      ImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      // The RelativeLayout and the TextView with the similar ID are separate lookups, and each
      // must exist on its own.
      id = com.dranonix.unidream.ai.drawing.R.id.rl_cannot_get_verify_code;
      RelativeLayout rlCannotGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (rlCannotGetVerifyCode == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_cannot_get_verify_code;
      TextView tvCannotGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCannotGetVerifyCode == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_get_verify_code;
      TextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_input_number_tip;
      TextView tvInputNumberTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNumberTip == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_privacy_protocol;
      TextView tvPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_verify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      // The root is cast unchecked to FrameLayout, so a root of another type throws
      // ClassCastException here after every lookup has succeeded.
      return new VerifyCodeLoginBinding((FrameLayout) rootView, btnClose, editNumber,
          editVerifyCode, ivAgree, rlCannotGetVerifyCode, tvCannotGetVerifyCode, tvGetVerifyCode,
          tvInputNumberTip, tvPrivacyProtocol, tvVerify);
    }
    // Converting id to its resource name gives a message such as one ending in :id/edit_number,
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
