/*
 * Binds the lexicon-collection success dialog layout to typed fields for a close button frame, a
 * content container and a background view. inflate creates the view from
 * dialog_lexicon_collection_successed and passes it to bind, which checks the three ids in order
 * and either returns a complete instance or throws for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

public final class LexiconCollectionDialogBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final View viewBg;

  private LexiconCollectionDialogBinding(@NonNull RelativeLayout root,
      @NonNull FrameLayout btnClose, @NonNull RelativeLayout rlContain, @NonNull View viewBg) {
    this.root = root;
    this.btnClose = btnClose;
    this.rlContain = rlContain;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LexiconCollectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_ attributes on the root element are not turned into
    // layout params by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LexiconCollectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_lexicon_collection_successed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LexiconCollectionDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block to report its resource name.
    int id;
    missingId: {
      // For example, a layout with btn_close and view_bg but no rl_contain passes this check,
      // fails the next one, and is reported as id/rl_contain.
      id = R.id.btn_close;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new LexiconCollectionDialogBinding((RelativeLayout) rootView, btnClose, rlContain,
          viewBg);
    }
    // Only reached through a break, so id is always one of the three ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
