/*
 * Wraps the save page layout, whose root is a FrameLayout, and exposes eighteen child views looked
 * up by ID, plus the root itself, as typed public fields. bind searches the child IDs in a fixed
 * order, stops at the first one not found and throws with that ID's resource name; it builds the
 * binding only when all are present. inflate builds the view tree from the layout and passes its
 * root to bind, so both paths go through the same checks. The root is held twice, in the private
 * rootView and in the public rootCopy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.savepage.SaveDisplayComplianceView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class AiProfileSavePageBinding {
  /**
   * The same object as rootCopy; both are set from the view given to bind.
   */
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnReport;

  @NonNull
  public final TextView btnTease;

  @NonNull
  public final FrameLayout flDisplay;

  @NonNull
  public final FrameLayout flInformation;

  @NonNull
  public final View invisibleFullscreenMask;

  @NonNull
  public final RelativeLayout ivBtnCreative;

  @NonNull
  public final ImageView ivSuperFxIntroAnim;

  /**
   * Not found by ID: bind fills it with the root view itself cast to FrameLayout, so it refers to
   * the same object as rootView.
   */
  @NonNull
  public final FrameLayout rootCopy;

  @NonNull
  public final View reportProblemSplit;

  @NonNull
  public final RelativeLayout rlBottomArea;

  @NonNull
  public final RelativeLayout rlCanvasRatio;

  @NonNull
  public final SaveDisplayComplianceView rlCompliance;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlControlMode;

  @NonNull
  public final RelativeLayout rlStyle;

  @NonNull
  public final TextView tvControlModeValue;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvRatioValue;

  @NonNull
  public final TextView tvStyleValue;

  /**
   * Private; bind passes the root twice, once for rootView and once for rootCopy.
   */
  private AiProfileSavePageBinding(@NonNull FrameLayout rootView, @NonNull TextView btnReport,
      @NonNull TextView btnTease, @NonNull FrameLayout flDisplay,
      @NonNull FrameLayout flInformation, @NonNull View invisibleFullscreenMask,
      @NonNull RelativeLayout ivBtnCreative, @NonNull ImageView ivSuperFxIntroAnim,
      @NonNull FrameLayout rootCopy, @NonNull View reportProblemSplit,
      @NonNull RelativeLayout rlBottomArea, @NonNull RelativeLayout rlCanvasRatio,
      @NonNull SaveDisplayComplianceView rlCompliance, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlControlMode, @NonNull RelativeLayout rlStyle,
      @NonNull TextView tvControlModeValue, @NonNull TextView tvInformation,
      @NonNull TextView tvRatioValue, @NonNull TextView tvStyleValue) {
    this.rootView = rootView;
    this.btnReport = btnReport;
    this.btnTease = btnTease;
    this.flDisplay = flDisplay;
    this.flInformation = flInformation;
    this.invisibleFullscreenMask = invisibleFullscreenMask;
    this.ivBtnCreative = ivBtnCreative;
    this.ivSuperFxIntroAnim = ivSuperFxIntroAnim;
    this.rootCopy = rootCopy;
    this.reportProblemSplit = reportProblemSplit;
    this.rlBottomArea = rlBottomArea;
    this.rlCanvasRatio = rlCanvasRatio;
    this.rlCompliance = rlCompliance;
    this.rlContainer = rlContainer;
    this.rlControlMode = rlControlMode;
    this.rlStyle = rlStyle;
    this.tvControlModeValue = tvControlModeValue;
    this.tvInformation = tvInformation;
    this.tvRatioValue = tvRatioValue;
    this.tvStyleValue = tvStyleValue;
  }

  /**
   * The casts tie the layout to these exact classes: an element with a matching ID but another
   * type throws ClassCastException, not the exception at the end. Example: if only rlStyle is
   * absent, thirteen lookups succeed, id ends as R.id.rlStyle, and the four text views after it
   * are never searched.
   */
  @NonNull
  public static AiProfileSavePageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.btnReport;
      TextView btnReport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnTease;
      TextView btnTease = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnTease == null) {
        break missingId;
      }

      id = R.id.flDisplay;
      FrameLayout flDisplay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flDisplay == null) {
        break missingId;
      }

      id = R.id.flInformation;
      FrameLayout flInformation = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flInformation == null) {
        break missingId;
      }

      // The resource ID uses underscores while the field is camel case, so search the layout for
      // invisible_fullscreen_mask rather than the field name; tv_information and
      // iv_super_fx_intro_anim follow the same pattern.
      id = R.id.invisible_fullscreen_mask;
      // No cast here, so a view of any type carrying this ID is accepted; the same holds for
      // reportProblemSplit.
      View invisibleFullscreenMask = ViewBindings.findChildViewById(rootView, id);
      if (invisibleFullscreenMask == null) {
        break missingId;
      }

      id = R.id.ivBtnCreative;
      RelativeLayout ivBtnCreative = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCreative == null) {
        break missingId;
      }

      id = R.id.iv_super_fx_intro_anim;
      ImageView ivSuperFxIntroAnim = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSuperFxIntroAnim == null) {
        break missingId;
      }

      // This cast sits between lookups and has no null check. A missing child among the first
      // seven still produces the missing-view exception first. If the root is not a FrameLayout, a
      // ClassCastException is thrown only after those seven children are found.
      FrameLayout rootCopy = (FrameLayout) rootView;

      id = R.id.reportProblemSplit;
      View reportProblemSplit = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemSplit == null) {
        break missingId;
      }

      id = R.id.rlBottomArea;
      RelativeLayout rlBottomArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlBottomArea == null) {
        break missingId;
      }

      id = R.id.rlCanvasRatio;
      RelativeLayout rlCanvasRatio = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlCanvasRatio == null) {
        break missingId;
      }

      id = R.id.rlCompliance;
      // Although the name starts with rl, the element with this ID must be a
      // SaveDisplayComplianceView or a subclass for the cast to pass.
      SaveDisplayComplianceView rlCompliance =
          (SaveDisplayComplianceView) ViewBindings.findChildViewById(rootView, id);
      if (rlCompliance == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rlControlMode;
      RelativeLayout rlControlMode = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlControlMode == null) {
        break missingId;
      }

      id = R.id.rlStyle;
      RelativeLayout rlStyle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlStyle == null) {
        break missingId;
      }

      id = R.id.tvControlModeValue;
      TextView tvControlModeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvControlModeValue == null) {
        break missingId;
      }

      id = R.id.tv_information;
      TextView tvInformation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tvRatioValue;
      TextView tvRatioValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatioValue == null) {
        break missingId;
      }

      id = R.id.tvStyleValue;
      TextView tvStyleValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStyleValue == null) {
        break missingId;
      }

      // rootCopy fills both the private root slot and the public rootCopy field, so code outside
      // this class reaches the root through rootCopy.
      return new AiProfileSavePageBinding(rootCopy, btnReport, btnTease, flDisplay, flInformation,
          invisibleFullscreenMask, ivBtnCreative, ivSuperFxIntroAnim, rootCopy, reportProblemSplit,
          rlBottomArea, rlCanvasRatio, rlCompliance, rlContainer, rlControlMode, rlStyle,
          tvControlModeValue, tvInformation, tvRatioValue, tvStyleValue);
    }
    // Here id holds the ID of the first child that was not found; getResourceName converts it to a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parent supplies layout params during inflation only. Attaching, when requested, is done
   * afterwards, so bind gets the layout root rather than the parent. If attachToParent is true,
   * parent must be non-null.
   */
  @NonNull
  public static AiProfileSavePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_aiprofile_save_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
