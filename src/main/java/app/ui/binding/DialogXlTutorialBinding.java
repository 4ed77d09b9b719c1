/*
 * Binds the dialog_xl_tutorial layout. Its FrameLayout root holds an OK CustomBoldTextView, a
 * CircleIndicator3, a ConstraintLayout background, a title, and two ViewPager2 instances named
 * vp2Image and vp2Text. Either inflate overload inflates the layout detached and hands the root to
 * bind. bind resolves the six ids in order and stops at the first missing one with a
 * NullPointerException that names it. No adapter or indicator is wired to the pagers here; the
 * fields only hold references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.unidream.ai.drawing.R;
import com.dranonix.art.generator.view.CustomBoldTextView;

import me.relex.circleindicator.CircleIndicator3;
import androidx.viewbinding.ViewBindings;

public final class DialogXlTutorialBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomBoldTextView btnOk;

  /**
   * Bound from the resource id ci, not from an id named indicator.
   */
  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final CustomBoldTextView tvTitle;

  @NonNull
  public final ViewPager2 vp2Image;

  @NonNull
  public final ViewPager2 vp2Text;

  private DialogXlTutorialBinding(@NonNull FrameLayout rootView, @NonNull CustomBoldTextView btnOk,
      @NonNull CircleIndicator3 indicator, @NonNull ConstraintLayout clBg,
      @NonNull CustomBoldTextView tvTitle, @NonNull ViewPager2 vp2Image,
      @NonNull ViewPager2 vp2Text) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.indicator = indicator;
    this.clBg = clBg;
    this.tvTitle = tvTitle;
    this.vp2Image = vp2Image;
    this.vp2Text = vp2Text;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogXlTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogXlTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the FrameLayout root itself comes back for bind; parent only shapes its
    // LayoutParams.
    View root = inflater.inflate(com.dranonix.unidream.ai.drawing.R.layout.dialog_xl_tutorial,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogXlTutorialBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // btn_ok is resolved through the imported R, which is the same class as the fully qualified
      // R used for the other ids.
      id = R.id.btn_ok;
      CustomBoldTextView btnOk = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.ci;
      // The id ci must sit on a CircleIndicator3 in the layout, or the cast fails with
      // ClassCastException.
      CircleIndicator3 indicator = (CircleIndicator3) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.cl_bg;
      ConstraintLayout clBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tvTitle;
      CustomBoldTextView tvTitle = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.vp2_image;
      // Both pagers are required, so a layout that drops either one cannot be bound.
      ViewPager2 vp2Image = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vp2Image == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.vp2_text;
      ViewPager2 vp2Text = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vp2Text == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout at the top of the layout.
      return new DialogXlTutorialBinding((FrameLayout) rootView, btnOk, indicator, clBg, tvTitle,
          vp2Image, vp2Text);
    }
    // Only the first id in lookup order that had no view appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
