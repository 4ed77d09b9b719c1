/*
 * Binds the twenty views of the dialog_daily_sign_in layout to typed final fields. The inflate
 * overloads create the tree from R.layout.dialog_daily_sign_in and pass the root to bind. bind can
 * also be used on a root inflated elsewhere. bind searches for each required view in a fixed
 * order, casting each to its field's type. It builds the binding through the private constructor
 * only when none is missing. The first absent view stops binding with a NullPointerException
 * naming its resource. A caller therefore either gets every field non-null or gets an exception.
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
import androidx.cardview.widget.CardView;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;


public final class DialogDailySignInBinding {
  /**
   * Private, reached through getRoot; rootLayout below refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final ImageView ivBtnBack;

  /**
   * Typed as RoundedImageView from the roundedimageview library. A plain ImageView under this ID
   * would make the cast in bind throw ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivSigned;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llBtnDoubleBonus;

  @NonNull
  public final LinearLayout llBtnGetExtraCards;

  @NonNull
  public final LinearLayout llNavBottomBtn;

  @NonNull
  public final LinearLayout llUpdateVipMessage;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final RelativeLayout rlLoading;

  /**
   * Taken in bind by casting the root, not by a lookup, so it is identical to what getRoot returns
   * and is never reported missing.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvBtnUpdateVip;

  @NonNull
  public final TextView tvCardCountMessage;

  @NonNull
  public final TextView tvGetExtraCards;

  @NonNull
  public final TextView tvHasBoundTip;

  @NonNull
  public final CustomBoldTextView tvMessage;

  @NonNull
  public final CustomBoldTextView tvSuccess;

  /**
   * Held as a plain View, so any view class under R.id.view_bg is accepted without a cast.
   */
  @NonNull
  public final View viewBg;

  /**
   * Called only from bind, after all twenty lookups succeeded. It assigns each argument to its
   * field in the same order and performs no checks.
   */
  private DialogDailySignInBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardViewImage,
      @NonNull ImageView ivBtnBack, @NonNull RoundedImageView ivImage, @NonNull ImageView ivLoading,
      @NonNull ImageView ivSigned, @NonNull ImageView ivTitle,
      @NonNull LinearLayout llBtnDoubleBonus, @NonNull LinearLayout llBtnGetExtraCards,
      @NonNull LinearLayout llNavBottomBtn, @NonNull LinearLayout llUpdateVipMessage,
      @NonNull RelativeLayout rlContain, @NonNull RelativeLayout rlLoading,
      @NonNull RelativeLayout rootLayout, @NonNull TextView tvBtnUpdateVip,
      @NonNull TextView tvCardCountMessage, @NonNull TextView tvGetExtraCards,
      @NonNull TextView tvHasBoundTip, @NonNull CustomBoldTextView tvMessage,
      @NonNull CustomBoldTextView tvSuccess, @NonNull View viewBg) {
    this.rootView = rootView;
    this.cardViewImage = cardViewImage;
    this.ivBtnBack = ivBtnBack;
    this.ivImage = ivImage;
    this.ivLoading = ivLoading;
    this.ivSigned = ivSigned;
    this.ivTitle = ivTitle;
    this.llBtnDoubleBonus = llBtnDoubleBonus;
    this.llBtnGetExtraCards = llBtnGetExtraCards;
    this.llNavBottomBtn = llNavBottomBtn;
    this.llUpdateVipMessage = llUpdateVipMessage;
    this.rlContain = rlContain;
    this.rlLoading = rlLoading;
    this.rootLayout = rootLayout;
    this.tvBtnUpdateVip = tvBtnUpdateVip;
    this.tvCardCountMessage = tvCardCountMessage;
    this.tvGetExtraCards = tvGetExtraCards;
    this.tvHasBoundTip = tvHasBoundTip;
    this.tvMessage = tvMessage;
    this.tvSuccess = tvSuccess;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, giving a detached root with no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater size layout params for that
    // parent without adding the view. Adding happens just below, so bind always receives the same
    // root.
    View root = inflater.inflate(R.layout.dialog_daily_sign_in, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, and then parent must be non-null or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailySignInBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Each null result breaks out of this labelled block while id keeps the ID that failed. A
    // complete match returns from inside, so the lines after the block form the error path.
    missingId: {
      id = R.id.cardViewImage;
      CardView cardViewImage = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewImage == null) {
        break missingId;
      }

      id = R.id.ivBtnBack;
      ImageView ivBtnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBack == null) {
        break missingId;
      }

      id = R.id.ivImage;
      RoundedImageView ivImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivSigned;
      ImageView ivSigned = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSigned == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.llBtnDoubleBonus;
      LinearLayout llBtnDoubleBonus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBtnDoubleBonus == null) {
        break missingId;
      }

      id = R.id.llBtnGetExtraCards;
      LinearLayout llBtnGetExtraCards = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBtnGetExtraCards == null) {
        break missingId;
      }

      id = R.id.llNavBottomBtn;
      LinearLayout llNavBottomBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNavBottomBtn == null) {
        break missingId;
      }

      id = R.id.llUpdateVipMessage;
      LinearLayout llUpdateVipMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUpdateVipMessage == null) {
        break missingId;
      }

      // This layout uses the snake_case ID rl_contain for rlContain, unlike most IDs here, which
      // match their field names.
      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.rlLoading;
      RelativeLayout rlLoading = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout. The same cast is
      // applied again when the binding is built.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvBtnUpdateVip;
      TextView tvBtnUpdateVip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnUpdateVip == null) {
        break missingId;
      }

      id = R.id.tvCardCountMessage;
      TextView tvCardCountMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCardCountMessage == null) {
        break missingId;
      }

      id = R.id.tvGetExtraCards;
      TextView tvGetExtraCards = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGetExtraCards == null) {
        break missingId;
      }

      id = R.id.tvHasBoundTip;
      TextView tvHasBoundTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHasBoundTip == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomBoldTextView tvMessage = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSuccess;
      CustomBoldTextView tvSuccess = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      // The snake_case ID view_bg feeds the camelCase field viewBg.
      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new DialogDailySignInBinding((RelativeLayout) rootView, cardViewImage, ivBtnBack,
          ivImage, ivLoading, ivSigned, ivTitle, llBtnDoubleBonus, llBtnGetExtraCards, llNavBottomBtn,
          llUpdateVipMessage, rlContain, rlLoading, rootLayout, tvBtnUpdateVip, tvCardCountMessage,
          tvGetExtraCards, tvHasBoundTip, tvMessage, tvSuccess, viewBg);
    }
    // Example: if only tvGetExtraCards is absent, id is R.id.tvGetExtraCards at the break. The
    // message ends with package:id/tvGetExtraCards, and tvHasBoundTip through viewBg are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
