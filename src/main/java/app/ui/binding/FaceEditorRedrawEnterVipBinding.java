/*
 * Collects the views of the dialog_face_editor_redraw_enter_vip layout into final fields, among
 * them a BeforeAfterImagePreviewView, a RewardPointsView and a StartDrawingBtnView. inflate
 * creates the layout detached and, on request, adds it to the parent before handing it to bind.
 * bind checks eight ids in order and builds the binding only if all of them resolve. Otherwise it
 * reports the first absent id through a NullPointerException. Several fields have names that
 * differ from their layout ids, so the id list in bind shows which XML element each field maps to.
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

import com.dranonix.art.generator.view.BeforeAfterImagePreviewView;
import com.dranonix.art.generator.view.RewardPointsView;
import com.dranonix.art.generator.view.btn.StartDrawingBtnView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class FaceEditorRedrawEnterVipBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id bf_image_preview, not from an id spelled like the field.
   */
  @NonNull
  public final BeforeAfterImagePreviewView imagePreview;

  /**
   * Bound from id btn_adavanced_mode and typed as a plain TextView.
   */
  @NonNull
  public final TextView tvAdvancedMode;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout btnInfo;

  @NonNull
  public final StartDrawingBtnView btnStartRedraw;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final View viewBg;

  @NonNull
  public final RewardPointsView viewRewardPoints;

  private FaceEditorRedrawEnterVipBinding(@NonNull RelativeLayout rootView,
      @NonNull BeforeAfterImagePreviewView imagePreview, @NonNull TextView tvAdvancedMode,
      @NonNull ImageView btnClose, @NonNull LinearLayout btnInfo,
      @NonNull StartDrawingBtnView btnStartRedraw, @NonNull RelativeLayout rlContain,
      @NonNull View viewBg, @NonNull RewardPointsView viewRewardPoints) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
    this.tvAdvancedMode = tvAdvancedMode;
    this.btnClose = btnClose;
    this.btnInfo = btnInfo;
    this.btnStartRedraw = btnStartRedraw;
    this.rlContain = rlContain;
    this.viewBg = viewBg;
    this.viewRewardPoints = viewRewardPoints;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceEditorRedrawEnterVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceEditorRedrawEnterVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does, and only when asked, which requires a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.dialog_face_editor_redraw_enter_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceEditorRedrawEnterVipBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the first null search breaks out with id still holding that
    // view's id and skips the remaining lookups.
    missingId: {
      id = R.id.bf_image_preview;
      BeforeAfterImagePreviewView imagePreview =
          (BeforeAfterImagePreviewView) ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      // The id must be present in this layout's hierarchy. An id declared only in another layout
      // still compiles but yields null here and ends bind.
      id = R.id.btn_adavanced_mode;
      TextView tvAdvancedMode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdvancedMode == null) {
        break missingId;
      }

      // This fully qualified R is the same class as the imported R, so the id resolves like the
      // others.
      id = com.dranonix.unidream.ai.drawing.R.id.btn_close;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      LinearLayout btnInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnStartRedraw;
      StartDrawingBtnView btnStartRedraw = (StartDrawingBtnView) ViewBindings.findChildViewById(rootView, id);
      if (btnStartRedraw == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewRewardPoints;
      RewardPointsView viewRewardPoints = (RewardPointsView) ViewBindings.findChildViewById(rootView, id);
      if (viewRewardPoints == null) {
        break missingId;
      }

      // Reached only once all eight views are non-null; the root cast requires the layout root to
      // be a RelativeLayout.
      return new FaceEditorRedrawEnterVipBinding((RelativeLayout) rootView, imagePreview,
          tvAdvancedMode, btnClose, btnInfo, btnStartRedraw, rlContain, viewBg, viewRewardPoints);
    }
    // Example: if btnInfo is absent, the first three views resolve, the fourth lookup breaks out,
    // and the message carries btnInfo's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
