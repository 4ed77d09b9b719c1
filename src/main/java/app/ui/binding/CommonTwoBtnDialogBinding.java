/*
 * Binds the views of the dialog_common_two_btn_v3 layout to typed final fields, so callers skip
 * repeated lookups. Either inflate overload creates the layout and hands the new root to bind.
 * bind looks up seven required child views in a fixed order and builds the instance only when
 * every one is found. The first missing id stops the search and raises a NullPointerException
 * naming that id. Apart from the view references set once in the constructor, an instance holds no
 * state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class CommonTwoBtnDialogBinding {
  /**
   * The root of the inflated layout; bind casts the given view to RelativeLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final CustomBoldTextView tvBtnCancel;

  @NonNull
  public final CustomBoldTextView tvBtnDone;

  @NonNull
  public final CustomMediumTextView tvMessage;

  @NonNull
  public final CustomBoldTextView tvTitle;

  @NonNull
  public final View viewBg;

  private CommonTwoBtnDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llMessage, @NonNull RelativeLayout rlContain,
      @NonNull CustomBoldTextView tvBtnCancel, @NonNull CustomBoldTextView tvBtnDone,
      @NonNull CustomMediumTextView tvMessage, @NonNull CustomBoldTextView tvTitle,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.llMessage = llMessage;
    this.rlContain = rlContain;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnDone = tvBtnDone;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTwoBtnDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root: there is no parent to take layout params from, and the caller adds
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTwoBtnDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and inflate
    // returns the new root rather than the parent. Attaching is done by addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_common_two_btn_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTwoBtnDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the view that
    // was not found, and later lookups are skipped. Example: if tv_btn_done is absent, ll_message,
    // rl_contain and tv_btn_cancel resolve, the fourth search gives null, and the exception names
    // tv_btn_done.
    missingId: {
      id = R.id.ll_message;
      LinearLayout llMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel;
      CustomBoldTextView tvBtnCancel = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tv_btn_done;
      CustomBoldTextView tvBtnDone = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDone == null) {
        break missingId;
      }

      id = R.id.tv_message;
      CustomMediumTextView tvMessage = (CustomMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_title;
      CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new CommonTwoBtnDialogBinding((RelativeLayout) rootView, llMessage, rlContain,
          tvBtnCancel, tvBtnDone, tvMessage, tvTitle, viewBg);
    }
    // getResourceName turns the int id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
