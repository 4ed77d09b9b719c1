/*
 * Holds typed references to every view of the camera screen layout, so callers look them up once
 * rather than calling findViewById again and again. A caller either inflates the layout with one
 * of the two inflate methods, which pass the new root to bind, or hands an already inflated root
 * straight to bind. bind looks up twenty-five child views in a fixed order. It then either builds
 * the holder through the private constructor or throws on the first id it cannot find. All fields
 * are final and are set only by that constructor, so a holder never changes after bind returns it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

/**
 * Helper class used to inflate and bind views described by {@code R.layout.activity_dimen_camera}.
 */
public final class DimenCameraBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot. bind casts the
   * view it receives to ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCameraPanel;

  @NonNull
  public final CardView cvCameraContainer;

  @NonNull
  public final CardView cvForShootAnimator;

  @NonNull
  public final CardView cvResult;

  @NonNull
  public final FrameLayout flCameraPanelBg;

  @NonNull
  public final FrameLayout flForShootAnimator;

  @NonNull
  public final FrameLayout flResultLoading;

  @NonNull
  public final ImageView ivBtnFlashLight;

  @NonNull
  public final ImageView ivBtnFold;

  @NonNull
  public final ImageView ivBtnShoot;

  @NonNull
  public final ImageView ivBtnSwitchFrontAndBack;

  @NonNull
  public final ImageView ivBtnTimer;

  @NonNull
  public final ImageView ivCameraSelect;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView ivResultDefault;

  @NonNull
  public final ImageView ivResultFail;

  @NonNull
  public final ImageView ivResultLoading;

  @NonNull
  public final RecyclerView rvCameras;

  @NonNull
  public final TextView tvBtnRestCard;

  @NonNull
  public final TextView tvBtnSample;

  @NonNull
  public final TextView tvDesc;

  /**
   * vBanTouch and vFrontFlash are typed as plain View, so bind applies no cast to them and any
   * view class declared under these ids is accepted.
   */
  @NonNull
  public final View vBanTouch;

  @NonNull
  public final View vFrontFlash;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup. The
   * parameter order must match the argument list bind passes, or views would land in the wrong
   * fields wherever two neighbouring parameters share a type.
   */
  private DimenCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCameraPanel, @NonNull CardView cvCameraContainer,
      @NonNull CardView cvForShootAnimator, @NonNull CardView cvResult,
      @NonNull FrameLayout flCameraPanelBg, @NonNull FrameLayout flForShootAnimator,
      @NonNull FrameLayout flResultLoading, @NonNull ImageView ivBtnFlashLight,
      @NonNull ImageView ivBtnFold, @NonNull ImageView ivBtnShoot,
      @NonNull ImageView ivBtnSwitchFrontAndBack, @NonNull ImageView ivBtnTimer,
      @NonNull ImageView ivCameraSelect, @NonNull ImageView ivLogo, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivResult, @NonNull ImageView ivResultDefault,
      @NonNull ImageView ivResultFail, @NonNull ImageView ivResultLoading,
      @NonNull RecyclerView rvCameras, @NonNull TextView tvBtnRestCard,
      @NonNull TextView tvBtnSample, @NonNull TextView tvDesc, @NonNull View vBanTouch,
      @NonNull View vFrontFlash) {
    this.rootView = rootView;
    this.clCameraPanel = clCameraPanel;
    this.cvCameraContainer = cvCameraContainer;
    this.cvForShootAnimator = cvForShootAnimator;
    this.cvResult = cvResult;
    this.flCameraPanelBg = flCameraPanelBg;
    this.flForShootAnimator = flForShootAnimator;
    this.flResultLoading = flResultLoading;
    this.ivBtnFlashLight = ivBtnFlashLight;
    this.ivBtnFold = ivBtnFold;
    this.ivBtnShoot = ivBtnShoot;
    this.ivBtnSwitchFrontAndBack = ivBtnSwitchFrontAndBack;
    this.ivBtnTimer = ivBtnTimer;
    this.ivCameraSelect = ivCameraSelect;
    this.ivLogo = ivLogo;
    this.ivPhoto = ivPhoto;
    this.ivResult = ivResult;
    this.ivResultDefault = ivResultDefault;
    this.ivResultFail = ivResultFail;
    this.ivResultLoading = ivResultLoading;
    this.rvCameras = rvCameras;
    this.tvBtnRestCard = tvBtnRestCard;
    this.tvBtnSample = tvBtnSample;
    this.tvDesc = tvDesc;
    this.vBanTouch = vBanTouch;
    this.vFrontFlash = vFrontFlash;
  }

  /**
   * Returns the exact view that was passed to bind. When inflate was called without attaching,
   * this is the view the caller must add to a window or parent itself.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent from which to build layout parameters for
   * the root. The root therefore carries none until it is added somewhere.
   */
  @NonNull
  public static DimenCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DimenCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, so inflate returns the layout root itself rather than
    // the parent, and bind can search under it. The parent is still passed so that the root's
    // layout parameters are generated for that parent type.
    View root = inflater.inflate(R.layout.activity_dimen_camera, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is invoked on null and
    // throws NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view is cast to its field's type. A view that has a matching id but a different
   * class fails with ClassCastException, not with the missing-view error below.
   */
  @NonNull
  public static DimenCameraBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding exactly the id that
    // came back null. For example, if ivLogo and ivPhoto are both absent, the ivLogo step breaks
    // first, the later steps never run, and only ivLogo is reported.
    missingId: {
      id = R.id.clCameraPanel;
      // ViewBindings.findChildViewById searches within rootView for the id and returns null when
      // nothing matches, which is the only condition that leaves the block early.
      ConstraintLayout clCameraPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clCameraPanel);
      if (clCameraPanel == null) {
        break missingId;
      }

      id = R.id.cvCameraContainer;
      CardView cvCameraContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvCameraContainer);
      if (cvCameraContainer == null) {
        break missingId;
      }

      id = R.id.cvForShootAnimator;
      CardView cvForShootAnimator = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvForShootAnimator);
      if (cvForShootAnimator == null) {
        break missingId;
      }

      id = R.id.cvResult;
      CardView cvResult = (CardView) ViewBindings.findChildViewById(rootView, R.id.cvResult);
      if (cvResult == null) {
        break missingId;
      }

      id = R.id.flCameraPanelBg;
      FrameLayout flCameraPanelBg = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flCameraPanelBg);
      if (flCameraPanelBg == null) {
        break missingId;
      }

      id = R.id.flForShootAnimator;
      FrameLayout flForShootAnimator = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flForShootAnimator);
      if (flForShootAnimator == null) {
        break missingId;
      }

      id = R.id.flResultLoading;
      FrameLayout flResultLoading = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flResultLoading);
      if (flResultLoading == null) {
        break missingId;
      }

      id = R.id.ivBtnFlashLight;
      ImageView ivBtnFlashLight = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBtnFlashLight);
      if (ivBtnFlashLight == null) {
        break missingId;
      }

      id = R.id.ivBtnFold;
      ImageView ivBtnFold = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBtnFold);
      if (ivBtnFold == null) {
        break missingId;
      }

      id = R.id.ivBtnShoot;
      ImageView ivBtnShoot = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBtnShoot);
      if (ivBtnShoot == null) {
        break missingId;
      }

      id = R.id.ivBtnSwitchFrontAndBack;
      ImageView ivBtnSwitchFrontAndBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBtnSwitchFrontAndBack);
      if (ivBtnSwitchFrontAndBack == null) {
        break missingId;
      }

      id = R.id.ivBtnTimer;
      ImageView ivBtnTimer = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBtnTimer);
      if (ivBtnTimer == null) {
        break missingId;
      }

      id = R.id.ivCameraSelect;
      ImageView ivCameraSelect = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCameraSelect);
      if (ivCameraSelect == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivLogo);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivPhoto);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivResult;
      ImageView ivResult = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivResult);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.ivResultDefault;
      ImageView ivResultDefault = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivResultDefault);
      if (ivResultDefault == null) {
        break missingId;
      }

      id = R.id.ivResultFail;
      ImageView ivResultFail = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivResultFail);
      if (ivResultFail == null) {
        break missingId;
      }

      id = R.id.ivResultLoading;
      ImageView ivResultLoading = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivResultLoading);
      if (ivResultLoading == null) {
        break missingId;
      }

      id = R.id.rvCameras;
      // rvCameras is only located here. Its adapter and layout manager are not set by this class,
      // so the caller has to set them before items appear.
      RecyclerView rvCameras = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvCameras);
      if (rvCameras == null) {
        break missingId;
      }

      id = R.id.tvBtnRestCard;
      TextView tvBtnRestCard = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvBtnRestCard);
      if (tvBtnRestCard == null) {
        break missingId;
      }

      id = R.id.tvBtnSample;
      TextView tvBtnSample = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvBtnSample);
      if (tvBtnSample == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDesc);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.vBanTouch;
      // No cast here because the field type is plain View.
      View vBanTouch = ViewBindings.findChildViewById(rootView, R.id.vBanTouch);
      if (vBanTouch == null) {
        break missingId;
      }

      id = R.id.vFrontFlash;
      View vFrontFlash = ViewBindings.findChildViewById(rootView, R.id.vFrontFlash);
      if (vFrontFlash == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast of rootView itself happens
      // only at this point, so a root of another type fails with ClassCastException after every
      // child has been found.
      return new DimenCameraBinding((ConstraintLayout) rootView, clCameraPanel, cvCameraContainer,
          cvForShootAnimator, cvResult, flCameraPanelBg, flForShootAnimator, flResultLoading,
          ivBtnFlashLight, ivBtnFold, ivBtnShoot, ivBtnSwitchFrontAndBack, ivBtnTimer,
          ivCameraSelect, ivLogo, ivPhoto, ivResult, ivResultDefault, ivResultFail,
          ivResultLoading, rvCameras, tvBtnRestCard, tvBtnSample, tvDesc, vBanTouch, vFrontFlash);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example ending in
    // id/ivLogo, so the message names the view in the layout. The call throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Signalled as NullPointerException with a message, since every field promises a non-null view
    // and the holder cannot be built without one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
