/*
 * Binds a hue-choosing dialog layout to typed fields: a title, a close control, an advance button,
 * a start button, a hue list with its label and container, and a background view. inflate creates
 * the view tree and passes its root to bind. bind checks nine children in a fixed order and stops
 * at the first missing one with a NullPointerException naming it. Otherwise it stores every view
 * in a binding whose fields never change after construction. getRoot exposes the RelativeLayout
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.btn.StartDrawingBtnView;
import com.dranonix.unidream.ai.drawing.R;

public final class DialogLineartColorHueBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAdvance;

  @NonNull
  public final ImageView btnClose;

  /**
   * The view with this id must be a StartDrawingBtnView, since the lookup result is cast to this
   * type.
   */
  @NonNull
  public final StartDrawingBtnView btnStart;

  @NonNull
  public final RelativeLayout llChooseHue;

  @NonNull
  public final RelativeLayout rlContain;

  /**
   * The RecyclerView that holds the hue choices. Callers attach its adapter and layout manager
   * through this field.
   */
  @NonNull
  public final RecyclerView rvChooseHue;

  @NonNull
  public final CustomBoldTextView tvChooseHue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  private DialogLineartColorHueBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAdvance, @NonNull ImageView btnClose,
      @NonNull StartDrawingBtnView btnStart, @NonNull RelativeLayout llChooseHue,
      @NonNull RelativeLayout rlContain, @NonNull RecyclerView rvChooseHue,
      @NonNull CustomBoldTextView tvChooseHue, @NonNull TextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnAdvance = btnAdvance;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.llChooseHue = llChooseHue;
    this.rlContain = rlContain;
    this.rvChooseHue = rvChooseHue;
    this.tvChooseHue = tvChooseHue;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLineartColorHueBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout without a parent, so its root is unattached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLineartColorHueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and attaching happens separately below.
    // Asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_lineart_color_hue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLineartColorHueBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each lookup first stores its id, so the break carries the missing view's id to the error.
    // For example, a layout lacking rvChooseHue passes the first five checks, breaks with id equal
    // to rvChooseHue, and never checks tvChooseHue, tvTitle or view_bg.
    missingId: {
      id = R.id.btnAdvance;
      // findChildViewById returns a generic type, so assigning it to TextView inserts a cast. A
      // view with this id of another class throws ClassCastException rather than breaking out.
      TextView btnAdvance = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvance == null) {
        break missingId;
      }

      id = R.id.btnClose;
      // The close control is looked up as an ImageView, so the view with this id must be an
      // ImageView or a subclass.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnStart;
      StartDrawingBtnView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.llChooseHue;
      RelativeLayout llChooseHue = ViewBindings.findChildViewById(rootView, id);
      if (llChooseHue == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.rvChooseHue;
      RecyclerView rvChooseHue = ViewBindings.findChildViewById(rootView, id);
      if (rvChooseHue == null) {
        break missingId;
      }

      id = R.id.tvChooseHue;
      CustomBoldTextView tvChooseHue = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseHue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // A plain View, so no type constraint applies to view_bg.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Only reached with all nine views found. The root itself must be a RelativeLayout for this
      // cast.
      return new DialogLineartColorHueBinding((RelativeLayout) rootView, btnAdvance, btnClose,
          btnStart, llChooseHue, rlContain, rvChooseHue, tvChooseHue, tvTitle, viewBg);
    }
    // The failing id is turned into its resource name, giving a message that identifies the
    // missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
