/*
 * Holds typed references to the views of the activity_ai_remove_edit layout, so screen code can
 * reach the custom edit image view, the seek bar and the text, image and layout controls without
 * repeated lookups. Each inflate variant loads the layout and hands the new root to bind. bind
 * resolves every child id in a fixed order and passes the results to the private constructor. A
 * binding can therefore exist only after every required view has been found and cast to its
 * expected type. If any lookup returns null, bind throws instead of returning a partly filled
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.art.generator.view.airemove.AIRemoveEditImageView;
import com.dranonix.art.generator.view.rangeSeekBar.CustomSeekBar;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class AiRemoveEditBinding {
  /**
   * The inflated layout root. constraintContainer refers to the same object, because bind fills
   * both by casting rootView.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flIntensityBarContainer;

  /**
   * Typed only as View, and bind does no cast for this id, so callers that need ImageView methods
   * must cast it themselves.
   */
  @NonNull
  public final View ivBtnBack;

  @NonNull
  public final ImageView ivBtnIntensityUnfold;

  @NonNull
  public final ImageView ivBtnShowBefore;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final AIRemoveEditImageView ivRemoveEditArea;

  @NonNull
  public final LinearLayout llBtnCreateTask;

  @NonNull
  public final LinearLayout llEraser;

  @NonNull
  public final LinearLayout llFuncArea;

  @NonNull
  public final LinearLayout llGuideArea;

  /**
   * bind casts this view to FrameLayout, so the layout must declare a FrameLayout for this id
   * whatever its prefix suggests.
   */
  @NonNull
  public final FrameLayout llIntensityBarContainer;

  @NonNull
  public final LinearLayout llPen;

  @NonNull
  public final LinearLayout llUploadImage;

  /**
   * Not looked up by id: bind fills it by casting rootView, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final CustomSeekBar sbIntensity;

  @NonNull
  public final TextView tvBtnChangeImage;

  @NonNull
  public final TextView tvBtnSave;

  @NonNull
  public final TextView tvCostValue;

  @NonNull
  public final TextView tvOffset;

  /**
   * Plain View with no cast in bind, so any view type under this id is accepted.
   */
  @NonNull
  public final View vBgOfEditArea;

  @NonNull
  public final FrameLayout vBtnRedo;

  @NonNull
  public final View vBtnStrokeAlias;

  @NonNull
  public final View vBtnStrokeWidth;

  @NonNull
  public final FrameLayout vBtnUndo;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor only stores references.
   */
  private AiRemoveEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flIntensityBarContainer, @NonNull View ivBtnBack,
      @NonNull ImageView ivBtnIntensityUnfold, @NonNull ImageView ivBtnShowBefore,
      @NonNull ImageView ivLoading, @NonNull AIRemoveEditImageView ivRemoveEditArea,
      @NonNull LinearLayout llBtnCreateTask, @NonNull LinearLayout llEraser,
      @NonNull LinearLayout llFuncArea, @NonNull LinearLayout llGuideArea,
      @NonNull FrameLayout llIntensityBarContainer, @NonNull LinearLayout llPen,
      @NonNull LinearLayout llUploadImage, @NonNull ConstraintLayout constraintContainer,
      @NonNull RelativeLayout rlLoading, @NonNull CustomSeekBar sbIntensity,
      @NonNull TextView tvBtnChangeImage, @NonNull TextView tvBtnSave,
      @NonNull TextView tvCostValue, @NonNull TextView tvOffset, @NonNull View vBgOfEditArea,
      @NonNull FrameLayout vBtnRedo, @NonNull View vBtnStrokeAlias,
      @NonNull View vBtnStrokeWidth, @NonNull FrameLayout vBtnUndo) {
    this.rootView = rootView;
    this.flIntensityBarContainer = flIntensityBarContainer;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnIntensityUnfold = ivBtnIntensityUnfold;
    this.ivBtnShowBefore = ivBtnShowBefore;
    this.ivLoading = ivLoading;
    this.ivRemoveEditArea = ivRemoveEditArea;
    this.llBtnCreateTask = llBtnCreateTask;
    this.llEraser = llEraser;
    this.llFuncArea = llFuncArea;
    this.llGuideArea = llGuideArea;
    this.llIntensityBarContainer = llIntensityBarContainer;
    this.llPen = llPen;
    this.llUploadImage = llUploadImage;
    this.constraintContainer = constraintContainer;
    this.rlLoading = rlLoading;
    this.sbIntensity = sbIntensity;
    this.tvBtnChangeImage = tvBtnChangeImage;
    this.tvBtnSave = tvBtnSave;
    this.tvCostValue = tvCostValue;
    this.tvOffset = tvOffset;
    this.vBgOfEditArea = vBgOfEditArea;
    this.vBtnRedo = vBtnRedo;
    this.vBtnStrokeAlias = vBtnStrokeAlias;
    this.vBtnStrokeWidth = vBtnStrokeWidth;
    this.vBtnUndo = vBtnUndo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top of the inflated tree, the view to hand to setContentView or to add to a
    // container.
    return rootView;
  }

  @NonNull
  public static AiRemoveEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against
    // any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiRemoveEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params are generated, but attach is false so the inflater
    // returns the inflated root rather than parent; attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.activity_ai_remove_edit, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the view already added to parent.
    return bind(root);
  }

  /**
   * rootView must itself be a ConstraintLayout, or the casts at the end throw ClassCastException
   * even when every child was found.
   */
  @NonNull
  public static AiRemoveEditBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it still names the view that was not found.
    int id;
    // Labeled block: any null lookup breaks out to the error path below and skips construction;
    // the block otherwise ends in a return, so the error path runs only after a break.
    missingId: {
      // Lookups run in this fixed order and stop at the first absent id, so only that one is
      // reported. Example: if llEraser is absent, the checks pass through llBtnCreateTask, id
      // becomes R.id.llEraser, the lookup returns null, and the exception names llEraser.
      id = R.id.flIntensityBarContainer;
      // A cast throws ClassCastException if the id exists but belongs to another view type; only a
      // null result takes the missing-id path.
      FrameLayout flIntensityBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flIntensityBarContainer == null) {
        break missingId;
      }

      id = R.id.ivBtnBack;
      View ivBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBack == null) {
        break missingId;
      }

      id = R.id.ivBtnIntensityUnfold;
      ImageView ivBtnIntensityUnfold = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBtnIntensityUnfold == null) {
        break missingId;
      }

      id = R.id.ivBtnShowBefore;
      ImageView ivBtnShowBefore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBtnShowBefore == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivRemoveEditArea;
      AIRemoveEditImageView ivRemoveEditArea = (AIRemoveEditImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveEditArea == null) {
        break missingId;
      }

      id = R.id.llBtnCreateTask;
      LinearLayout llBtnCreateTask = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBtnCreateTask == null) {
        break missingId;
      }

      id = R.id.llEraser;
      LinearLayout llEraser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEraser == null) {
        break missingId;
      }

      id = R.id.llFuncArea;
      LinearLayout llFuncArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFuncArea == null) {
        break missingId;
      }

      id = R.id.llGuideArea;
      LinearLayout llGuideArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGuideArea == null) {
        break missingId;
      }

      id = R.id.llIntensityBarContainer;
      FrameLayout llIntensityBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llIntensityBarContainer == null) {
        break missingId;
      }

      id = R.id.llPen;
      LinearLayout llPen = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPen == null) {
        break missingId;
      }

      id = R.id.llUploadImage;
      LinearLayout llUploadImage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUploadImage == null) {
        break missingId;
      }

      // No lookup and no null check: the root fills this field, so id still holds
      // R.id.llUploadImage at this point.
      ConstraintLayout constraintContainer = (ConstraintLayout) rootView;

      id = R.id.rlLoading;
      RelativeLayout rlLoading = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.sbIntensity;
      CustomSeekBar sbIntensity = (CustomSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (sbIntensity == null) {
        break missingId;
      }

      id = R.id.tvBtnChangeImage;
      TextView tvBtnChangeImage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnChangeImage == null) {
        break missingId;
      }

      id = R.id.tvBtnSave;
      TextView tvBtnSave = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSave == null) {
        break missingId;
      }

      id = R.id.tvCostValue;
      TextView tvCostValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCostValue == null) {
        break missingId;
      }

      id = R.id.tvOffset;
      TextView tvOffset = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOffset == null) {
        break missingId;
      }

      id = R.id.vBgOfEditArea;
      View vBgOfEditArea = ViewBindings.findChildViewById(rootView, id);
      if (vBgOfEditArea == null) {
        break missingId;
      }

      id = R.id.vBtnRedo;
      FrameLayout vBtnRedo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vBtnRedo == null) {
        break missingId;
      }

      id = R.id.vBtnStrokeAlias;
      View vBtnStrokeAlias = ViewBindings.findChildViewById(rootView, id);
      if (vBtnStrokeAlias == null) {
        break missingId;
      }

      id = R.id.vBtnStrokeWidth;
      View vBtnStrokeWidth = ViewBindings.findChildViewById(rootView, id);
      if (vBtnStrokeWidth == null) {
        break missingId;
      }

      id = R.id.vBtnUndo;
      FrameLayout vBtnUndo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vBtnUndo == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so both root fields receive the
      // same object.
      return new AiRemoveEditBinding((ConstraintLayout) rootView, flIntensityBarContainer, ivBtnBack,
          ivBtnIntensityUnfold, ivBtnShowBefore, ivLoading, ivRemoveEditArea, llBtnCreateTask,
          llEraser, llFuncArea, llGuideArea, llIntensityBarContainer, llPen, llUploadImage,
          constraintContainer, rlLoading, sbIntensity, tvBtnChangeImage, tvBtnSave, tvCostValue,
          tvOffset, vBgOfEditArea, vBtnRedo, vBtnStrokeAlias, vBtnStrokeWidth, vBtnUndo);
    }
    // getResourceName turns the numeric id into its package:type/entry form, such as
    // <package>:id/llEraser, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException to signal that the layout lacks a required view; no binding
    // is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
