/*
 * Holds typed references to the seven child views of the dialog_go_or_close_tip layout. Either
 * inflate overload inflates the layout and passes its root to bind. bind looks up the children in
 * a fixed order and returns a holder only when all seven are present; otherwise it throws, naming
 * the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class GoOrCloseTipBinding {
  private final RelativeLayout rootView;

  public final ImageView closeIcon;

  public final RelativeLayout container;

  public final CustomMediumTextView goText;

  public final CustomRegularTextView messageLine1;

  public final CustomRegularTextView messageLine2;

  public final CustomMediumTextView tipsText;

  /**
   * A plain View, so bind checks only that view_bg exists. For the typed fields, a view of another
   * class under the right id fails with ClassCastException at assignment, not with the
   * missing-view exception.
   */
  public final View background;

  private GoOrCloseTipBinding(RelativeLayout rootView, ImageView closeIcon,
      RelativeLayout container, CustomMediumTextView goText, CustomRegularTextView messageLine1,
      CustomRegularTextView messageLine2, CustomMediumTextView tipsText, View background) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.container = container;
    this.goText = goText;
    this.messageLine1 = messageLine1;
    this.messageLine2 = messageLine2;
    this.tipsText = tipsText;
    this.background = background;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a parent, and the caller has to place
   * it.
   */
  public static GoOrCloseTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GoOrCloseTipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false here plus the manual addView below keeps the inflated root as the return value while
    // parent, if given, supplies its layout parameters. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_go_or_close_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GoOrCloseTipBinding bind(View rootView) {
    // Records the id of each required view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, R.id.rl_contain);
      if (container == null) {
        break missingId;
      }

      id = R.id.tvGo;
      CustomMediumTextView goText = ViewBindings.findChildViewById(rootView, R.id.tvGo);
      if (goText == null) {
        break missingId;
      }

      // Example: if tv_message1 is absent, the first three lookups pass and id equals
      // R.id.tv_message1 at the break. tv_message2 and later ids are never checked.
      id = R.id.tv_message1;
      CustomRegularTextView messageLine1 = ViewBindings.findChildViewById(rootView, R.id.tv_message1);
      if (messageLine1 == null) {
        break missingId;
      }

      id = R.id.tv_message2;
      CustomRegularTextView messageLine2 = ViewBindings.findChildViewById(rootView, R.id.tv_message2);
      if (messageLine2 == null) {
        break missingId;
      }

      id = R.id.tvTips;
      CustomMediumTextView tipsText = ViewBindings.findChildViewById(rootView, R.id.tvTips);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View background = ViewBindings.findChildViewById(rootView, R.id.view_bg);
      if (background == null) {
        break missingId;
      }

      return new GoOrCloseTipBinding((RelativeLayout) rootView, closeIcon, container, goText,
          messageLine1, messageLine2, tipsText, background);
    }
    // id always holds a value taken from R.id before its check, so getResourceName receives a real
    // id and returns its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
