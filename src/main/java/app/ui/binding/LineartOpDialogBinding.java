/*
 * Wraps the views of the dialog_lineart_op layout, including an EditText prompt field, in final
 * typed references. inflate creates the layout, optionally attaches it to a parent, and delegates
 * to bind. bind resolves seven ids in sequence and stops at the first one missing, throwing a
 * NullPointerException with that id's resource name. Otherwise it passes every view to the private
 * constructor in field order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.btn.StartDrawingBtnView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class LineartOpDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAdvance;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final StartDrawingBtnView btnStart;

  @NonNull
  public final EditText etPrompt;

  @NonNull
  public final FrameLayout flPrompt;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final View viewBg;

  private LineartOpDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAdvance,
      @NonNull ImageView btnClose, @NonNull StartDrawingBtnView btnStart,
      @NonNull EditText etPrompt, @NonNull FrameLayout flPrompt, @NonNull RelativeLayout rlContain,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnAdvance = btnAdvance;
    this.btnClose = btnClose;
    this.btnStart = btnStart;
    this.etPrompt = etPrompt;
    this.flPrompt = flPrompt;
    this.rlContain = rlContain;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineartOpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineartOpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value the new root; addView then attaches it
    // only on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_lineart_op, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineartOpDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the view that failed,
    // and later ids are never searched.
    missingId: {
      id = R.id.btnAdvance;
      TextView btnAdvance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnAdvance == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnStart;
      // StartDrawingBtnView is a custom class; if the element under btnStart is declared as
      // another type, the cast fails with ClassCastException.
      StartDrawingBtnView btnStart = (StartDrawingBtnView) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.etPrompt;
      EditText etPrompt = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPrompt == null) {
        break missingId;
      }

      id = R.id.flPrompt;
      FrameLayout flPrompt = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flPrompt == null) {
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

      // Reached only when all seven lookups succeeded; the argument order must match the
      // constructor's parameter order.
      return new LineartOpDialogBinding((RelativeLayout) rootView, btnAdvance, btnClose, btnStart,
          etPrompt, flPrompt, rlContain, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with etPrompt absent, btnAdvance, btnClose and btnStart resolve, the fourth lookup
    // breaks out, and the message names etPrompt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
