/*
 * Binds a two-button dialog layout whose root is a RelativeLayout, giving callers direct fields
 * for the title, the message, the cancel and done buttons and their containers. inflate builds the
 * layout and optionally attaches it to a parent, then hands the root to bind. bind resolves seven
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * Every reference is set once in the constructor, and getRoot returns the root to show in the
 * dialog.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class DialogCommonTwoBtnBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final CustomMediumTextView tvBtnCancel;

  @NonNull
  public final CustomMediumTextView tvBtnDone;

  @NonNull
  public final CustomMediumTextView tvMessage;

  @NonNull
  public final CustomMediumTextView tvTitle;

  /**
   * Typed as a plain View, so whatever view class carries this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewBg;

  private DialogCommonTwoBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llMessage, @NonNull RelativeLayout rlContain,
      @NonNull CustomMediumTextView tvBtnCancel, @NonNull CustomMediumTextView tvBtnDone,
      @NonNull CustomMediumTextView tvMessage, @NonNull CustomMediumTextView tvTitle,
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
  public static DialogCommonTwoBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is created detached and its layout params come only
    // from the layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonTwoBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching while still using parent for layout params.
    // addView then attaches only when asked, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_common_two_btn_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonTwoBtnBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run from ll_message down to view_bg, and id is updated before each one. If
    // ll_message and rl_contain exist but tv_btn_cancel does not, the break leaves id at
    // tv_btn_cancel and the remaining four are skipped.
    missingId: {
      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tv_btn_cancel;
      // The result is cast to the variable's type on assignment, so a view with this id that is
      // not a CustomMediumTextView raises a ClassCastException.
      CustomMediumTextView tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tv_btn_done;
      CustomMediumTextView tvBtnDone = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDone == null) {
        break missingId;
      }

      id = R.id.tv_message;
      CustomMediumTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_title;
      CustomMediumTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root must be a RelativeLayout for this
      // cast to pass.
      return new DialogCommonTwoBtnBinding((RelativeLayout) rootView, llMessage, rlContain,
          tvBtnCancel, tvBtnDone, tvMessage, tvTitle, viewBg);
    }
    // Only the break path reaches here, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
