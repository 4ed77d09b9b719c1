/*
 * Binds the draft-upgrade start dialog layout to typed fields for its start button, content
 * container, content text and background view. inflate creates the view from
 * dialog_draft_upgrade_start and forwards it to bind. bind checks four ids in order and either
 * builds a complete instance around the RelativeLayout root or throws for the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class DraftUpgradeStartDialogBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView btnStart;

  /**
   * bind assigns the rl_contain lookup here with a LinearLayout type, so that element must be a
   * LinearLayout or subclass at runtime.
   */
  @NonNull
  public final LinearLayout rlContain;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final View viewBg;

  private DraftUpgradeStartDialogBinding(@NonNull RelativeLayout root, @NonNull TextView btnStart,
      @NonNull LinearLayout rlContain, @NonNull TextView tvContent, @NonNull View viewBg) {
    this.root = root;
    this.btnStart = btnStart;
    this.rlContain = rlContain;
    this.tvContent = tvContent;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DraftUpgradeStartDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraftUpgradeStartDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_draft_upgrade_start, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true ends in NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftUpgradeStartDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block to report its resource name.
    int id;
    missingId: {
      id = R.id.btnStart;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // Because lookups stop at the first failure, a layout missing both rl_contain and tvContent
      // reports only rl_contain.
      id = R.id.rl_contain;
      LinearLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Constructed only after all four lookups returned non-null views.
      return new DraftUpgradeStartDialogBinding((RelativeLayout) rootView, btnStart, rlContain,
          tvContent, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
