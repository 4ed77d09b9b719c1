/*
 * Wraps a dialog layout whose RelativeLayout root holds a BannerViewPager, an ImageView, two
 * LinearLayouts, a RelativeLayout, a CustomBoldTextView and two plain Views. inflate builds the
 * tree and passes its root to bind. bind looks up all eight IDs in order and throws with the
 * resource name of the first missing one. Otherwise it returns a binding whose fields are all
 * non-null, and getRoot gives back the same RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.zhpan.bannerview.BannerViewPager;
import androidx.viewbinding.ViewBindings;


public final class VipExpireTipBinding {
  private final RelativeLayout rootView;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final ImageView ivBtnCancel;

  @NonNull
  public final LinearLayout llContain;

  @NonNull
  public final LinearLayout llPoints;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final CustomBoldTextView tvOk;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewTouch;

  private VipExpireTipBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerViewPager bannerView, @NonNull ImageView ivBtnCancel,
      @NonNull LinearLayout llContain, @NonNull LinearLayout llPoints,
      @NonNull RelativeLayout rlContain, @NonNull CustomBoldTextView tvOk, @NonNull View viewBg,
      @NonNull View viewTouch) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.ivBtnCancel = ivBtnCancel;
    this.llContain = llContain;
    this.llPoints = llPoints;
    this.rlContain = rlContain;
    this.tvOk = tvOk;
    this.viewBg = viewBg;
    this.viewTouch = viewTouch;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if llPoints is missing, bannerView, ivBtnCancel and llContain are found, id holds
   * R.id.llPoints, and rl_contain, tvOk, view_bg and viewTouch are never searched.
   */
  @NonNull
  public static VipExpireTipBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.bannerView;
      BannerViewPager bannerView = (BannerViewPager) ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.ivBtnCancel;
      ImageView ivBtnCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCancel == null) {
        break missingId;
      }

      id = R.id.llContain;
      LinearLayout llContain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContain == null) {
        break missingId;
      }

      id = R.id.llPoints;
      LinearLayout llPoints = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPoints == null) {
        break missingId;
      }

      // This ID and view_bg have the same names as in RestoreFailDialogBinding; the lookup is
      // confined to this root, so the other layout has no effect here.
      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tvOk;
      CustomBoldTextView tvOk = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // viewTouch and viewBg are plain Views with no cast, so any view class with these IDs
      // passes.
      id = R.id.viewTouch;
      View viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      // The root cast runs after all eight lookups succeed; a root other than RelativeLayout
      // throws ClassCastException only then.
      return new VipExpireTipBinding((RelativeLayout) rootView, bannerView, ivBtnCancel, llContain,
          llPoints, rlContain, tvOk, viewBg, viewTouch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Without a parent, the root's layout_ attributes are dropped and the returned view is not
   * attached anywhere.
   */
  @NonNull
  public static VipExpireTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipExpireTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root matching layout params, and it keeps
    // bind working on the dialog root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_vip_expire_tip, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }
}
