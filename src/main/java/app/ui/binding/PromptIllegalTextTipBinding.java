/*
 * Binds the views of the view_prompt_illegal_text_tip layout. These are a message area, a button
 * row with cancel and done text views, and a text view under id tvIllegalText4. Only the
 * three-argument inflate and bind are offered; inflate creates the layout and passes its root to
 * bind. bind resolves seven ids in order and builds the binding only if each one resolves.
 * Otherwise it throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class PromptIllegalTextTipBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMessage;

  /**
   * Bound from id llbtn.
   */
  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final CustomMediumTextView tvBtnCancel;

  @NonNull
  public final CustomMediumTextView tvBtnDone;

  /**
   * Bound from id tvIllegalText4; the field name drops the trailing 4.
   */
  @NonNull
  public final TextView tvIllegalText;

  @NonNull
  public final CustomMediumTextView tvMessage;

  private PromptIllegalTextTipBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llMessage, @NonNull LinearLayout llBtn,
      @NonNull RelativeLayout rlContain, @NonNull CustomMediumTextView tvBtnCancel,
      @NonNull CustomMediumTextView tvBtnDone, @NonNull TextView tvIllegalText,
      @NonNull CustomMediumTextView tvMessage) {
    this.rootView = rootView;
    this.llMessage = llMessage;
    this.llBtn = llBtn;
    this.rlContain = rlContain;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnDone = tvBtnDone;
    this.tvIllegalText = tvIllegalText;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static PromptIllegalTextTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so on request, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_prompt_illegal_text_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptIllegalTextTipBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the first null result breaks out with id naming that
    // view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.ll_message;
      LinearLayout llMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.llbtn;
      LinearLayout llBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel;
      // Both button views are cast to CustomMediumTextView, so the layout must declare that class
      // for tv_btn_cancel and tv_btn_done.
      CustomMediumTextView tvBtnCancel = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tv_btn_done;
      CustomMediumTextView tvBtnDone = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDone == null) {
        break missingId;
      }

      id = R.id.tvIllegalText4;
      TextView tvIllegalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIllegalText == null) {
        break missingId;
      }

      id = R.id.tv_message;
      CustomMediumTextView tvMessage = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when all seven views resolved; the root must be a RelativeLayout for this
      // cast.
      return new PromptIllegalTextTipBinding((RelativeLayout) rootView, llMessage, llBtn,
          rlContain, tvBtnCancel, tvBtnDone, tvIllegalText, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tv_btn_cancel is absent, ll_message, llbtn and rl_contain resolve, the fourth
    // lookup breaks out, and the message names tv_btn_cancel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
