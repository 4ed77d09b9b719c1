/*
 * Binds the micro painting settings dialog layout to eleven required views under a RelativeLayout
 * root, among them a StartDrawingBtnView, a RoundedImageView and a RangeSeekBar named rsbStrength.
 * Calls go from either inflate overload to bind, which resolves each id in a fixed order and casts
 * each view it finds to the declared type. When all of them resolve, the private constructor
 * stores them in final public fields. Otherwise bind throws NullPointerException carrying the
 * resource name of the first id not found, and no binding is returned.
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

import com.dranonix.art.generator.view.btn.StartDrawingBtnView;
import com.dranonix.art.generator.view.rangeSeekBar.RangeSeekBar;
import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;


public final class DialogMicroPaintingSettingsBinding {
  /**
   * Root of the inflated dialog, set from the view given to bind and returned by getRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final StartDrawingBtnView btnStart;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final RelativeLayout rlStrength;

  /**
   * bind casts the rsbStrength view to this RangeSeekBar class, so the layout must declare that
   * class for this id.
   */
  @NonNull
  public final RangeSeekBar rsbStrength;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStrength;

  @NonNull
  public final View viewBg;

  /**
   * Only bind calls this, and only after a null check on every view argument.
   */
  private DialogMicroPaintingSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull StartDrawingBtnView btnStart,
      @NonNull RoundedImageView ivImage, @NonNull ImageView ivStar, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout rlContain, @NonNull RelativeLayout rlStrength,
      @NonNull RangeSeekBar rsbStrength, @NonNull TextView tvContent, @NonNull TextView tvStrength,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.ivImage = ivImage;
    this.ivStar = ivStar;
    this.llTitle = llTitle;
    this.rlContain = rlContain;
    this.rlStrength = rlStrength;
    this.rsbStrength = rsbStrength;
    this.tvContent = tvContent;
    this.tvStrength = tvStrength;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment. The root's layout_ attributes are ignored
   * because there is no parent to build LayoutParams from.
   */
  @NonNull
  public static DialogMicroPaintingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMicroPaintingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root LayoutParams from parent while still
    // returning the root itself for bind.
    View root = inflater.inflate(R.layout.dialog_micro_painting_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that has these ids below a RelativeLayout root, not only one inflated
   * by this class.
   */
  @NonNull
  public static DialogMicroPaintingSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // id is recorded before each search so the error path after the block can report the lookup
      // that failed.
      id = R.id.btnClose;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnStart;
      // A view found at this id but of another class makes the cast throw ClassCastException, not
      // the missing-view exception.
      StartDrawingBtnView btnStart = (StartDrawingBtnView) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.ivImage;
      RoundedImageView ivImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.rlStrength;
      RelativeLayout rlStrength = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlStrength == null) {
        break missingId;
      }

      id = R.id.rsbStrength;
      RangeSeekBar rsbStrength = (RangeSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (rsbStrength == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvStrength;
      TextView tvStrength = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrength == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // All eleven lookups succeeded, so every field is non-null as annotated.
      return new DialogMicroPaintingSettingsBinding((RelativeLayout) rootView, btnClose, btnStart,
          ivImage, ivStar, llTitle, rlContain, rlStrength, rsbStrength, tvContent, tvStrength,
          viewBg);
    }
    // Converts the failed id back to its resource name so the message names the view instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
