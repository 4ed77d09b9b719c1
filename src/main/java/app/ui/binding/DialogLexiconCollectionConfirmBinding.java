/*
 * Binds a dialog layout's six required child views to typed final fields, with a RelativeLayout
 * root. bind checks each id in order and throws naming the first missing one. inflate inflates the
 * layout detached, optionally attaches it, and then binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class DialogLexiconCollectionConfirmBinding {
  private final RelativeLayout root;

  public final FrameLayout btnClose;

  public final TextView btnCollection;

  public final FrameLayout flPrompt;

  public final RelativeLayout rlContain;

  public final TextView tvPrompt;

  public final View viewBg;

  private DialogLexiconCollectionConfirmBinding(RelativeLayout root, FrameLayout btnClose,
      TextView btnCollection, FrameLayout flPrompt, RelativeLayout rlContain, TextView tvPrompt,
      View viewBg) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnCollection = btnCollection;
    this.flPrompt = flPrompt;
    this.rlContain = rlContain;
    this.tvPrompt = tvPrompt;
    this.viewBg = viewBg;
  }

  /**
   * Resolves btn_close, btn_collection, fl_prompt, rl_contain, tv_prompt and view_bg in that
   * order, and returns only when all six are found.
   */
  public static DialogLexiconCollectionConfirmBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.btn_close;
      FrameLayout btnClose = ViewBindings.findChildViewById(view, R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R used for btn_close, so both
      // forms resolve the same ids.
      id = com.dranonix.unidream.ai.drawing.R.id.btn_collection;
      TextView btnCollection = ViewBindings.findChildViewById(view,
          com.dranonix.unidream.ai.drawing.R.id.btn_collection);
      if (btnCollection == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.fl_prompt;
      FrameLayout flPrompt = ViewBindings.findChildViewById(view,
          com.dranonix.unidream.ai.drawing.R.id.fl_prompt);
      if (flPrompt == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(view,
          com.dranonix.unidream.ai.drawing.R.id.rl_contain);
      if (rlContain == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(view,
          com.dranonix.unidream.ai.drawing.R.id.tv_prompt);
      if (tvPrompt == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.view_bg;
      // view_bg is the last lookup; once it passes, no break is possible and the constructor call
      // below always runs.
      View viewBg = ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      // The root view is cast to RelativeLayout, so a layout with a different root type fails here
      // with ClassCastException.
      return new DialogLexiconCollectionConfirmBinding((RelativeLayout) view, btnClose,
          btnCollection, flPrompt, rlContain, tvPrompt, viewBg);
    }
    // Reached only by break; id names the lookup that returned null, and getResourceName turns it
    // into a readable name for the exception.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DialogLexiconCollectionConfirmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLexiconCollectionConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so inflate returns the layout root that bind expects; parent only supplies
    // layout params at this step.
    View root = inflater.inflate(
        com.dranonix.unidream.ai.drawing.R.layout.dialog_lexicon_collection_confirm, parent,
        false);
    // Attachment happens before bind, so with attachToParent true the view is already in parent
    // even if bind then throws; parent must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public RelativeLayout getRoot() {
    return root;
  }
}
