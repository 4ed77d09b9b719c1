/*
 * Binds the camera detail screen layout to typed fields for its ten required views, including a
 * BannerViewPager and several custom text views. inflate builds the view from
 * activity_dimen_camera_detail and hands it to bind, which looks up each child id in a fixed
 * order. If every lookup succeeds, the root is cast to ConstraintLayout and all views go into a
 * new instance; the first missing id aborts with a NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.zhpan.bannerview.BannerViewPager;

public final class DimenCameraDetailBinding {
  /**
   * Top-level view from the layout, the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCamIcon;

  @NonNull
  public final LinearLayout llCamDesc;

  @NonNull
  public final CustomBoldTextView tvBtnTry;

  @NonNull
  public final CustomMediumTextView tvCamName;

  @NonNull
  public final CustomRegularTextView tvCamProState;

  @NonNull
  public final CustomRegularTextView tvDesc;

  @NonNull
  public final TextView tvPointsDemandDesc;

  @NonNull
  public final View vCenterLine;

  @NonNull
  public final BannerViewPager vpDisplay;

  private DimenCameraDetailBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBack,
      @NonNull ImageView ivCamIcon, @NonNull LinearLayout llCamDesc,
      @NonNull CustomBoldTextView tvBtnTry, @NonNull CustomMediumTextView tvCamName,
      @NonNull CustomRegularTextView tvCamProState, @NonNull CustomRegularTextView tvDesc,
      @NonNull TextView tvPointsDemandDesc, @NonNull View vCenterLine,
      @NonNull BannerViewPager vpDisplay) {
    this.root = root;
    this.ivBack = ivBack;
    this.ivCamIcon = ivCamIcon;
    this.llCamDesc = llCamDesc;
    this.tvBtnTry = tvBtnTry;
    this.tvCamName = tvCamName;
    this.tvCamProState = tvCamProState;
    this.tvDesc = tvDesc;
    this.tvPointsDemandDesc = tvPointsDemandDesc;
    this.vCenterLine = vCenterLine;
    this.vpDisplay = vpDisplay;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DimenCameraDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no layout params from the root element's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DimenCameraDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params for
    // the new view but still return that view rather than the parent.
    View root = inflater.inflate(R.layout.activity_dimen_camera_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DimenCameraDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block to report its resource name.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed.
      id = R.id.ivBack;
      // findChildViewById searches the root's children, not the root itself, and yields null when
      // nothing matches.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCamIcon;
      ImageView ivCamIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCamIcon == null) {
        break missingId;
      }

      id = R.id.llCamDesc;
      LinearLayout llCamDesc = ViewBindings.findChildViewById(rootView, id);
      if (llCamDesc == null) {
        break missingId;
      }

      id = R.id.tvBtnTry;
      CustomBoldTextView tvBtnTry = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTry == null) {
        break missingId;
      }

      id = R.id.tvCamName;
      CustomMediumTextView tvCamName = ViewBindings.findChildViewById(rootView, id);
      if (tvCamName == null) {
        break missingId;
      }

      id = R.id.tvCamProState;
      CustomRegularTextView tvCamProState = ViewBindings.findChildViewById(rootView, id);
      if (tvCamProState == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      CustomRegularTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvPointsDemandDesc;
      TextView tvPointsDemandDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPointsDemandDesc == null) {
        break missingId;
      }

      id = R.id.vCenterLine;
      View vCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (vCenterLine == null) {
        break missingId;
      }

      id = R.id.vpDisplay;
      // Last of ten checks; e.g. if only vpDisplay is absent, all nine earlier lookups succeed, id
      // ends as R.id.vpDisplay, and the message names that id.
      BannerViewPager vpDisplay = ViewBindings.findChildViewById(rootView, id);
      if (vpDisplay == null) {
        break missingId;
      }

      return new DimenCameraDetailBinding((ConstraintLayout) rootView, ivBack, ivCamIcon, llCamDesc,
          tvBtnTry, tvCamName, tvCamProState, tvDesc, tvPointsDemandDesc, vCenterLine, vpDisplay);
    }
    // getResourceName returns the full package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/vpDisplay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
