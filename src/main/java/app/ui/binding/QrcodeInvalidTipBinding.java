/*
 * Binds a RelativeLayout-rooted dialog layout to four text and container views plus a plain View.
 * Both inflate overloads end in bind, which looks up the five children by ID in a fixed order.
 * bind builds the holder only if every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first absent ID. getRoot returns the root that was passed to
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class QrcodeInvalidTipBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  private QrcodeInvalidTipBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnOk,
      @NonNull RelativeLayout rlContain, @NonNull TextView tvContent, @NonNull TextView tvTitle,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.rlContain = rlContain;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrcodeInvalidTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching. The inflater then has no parent to
    // build the root's layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrcodeInvalidTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding manually keeps the parent's layout parameters
    // while letting this method control the attach. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_qrcode_invalid_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrcodeInvalidTipBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    // Each null lookup breaks here with id naming the view just tried. For example, a layout
    // lacking tvContent throws after btnOk and rl_contain were found, and before tvTitle is tried.
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // viewBg is typed only as View, so any view with this ID satisfies the lookup.
      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast unchecked to RelativeLayout, and a root of any other type fails with
      // ClassCastException.
      return new QrcodeInvalidTipBinding((RelativeLayout) rootView, btnOk, rlContain, tvContent,
          tvTitle, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
