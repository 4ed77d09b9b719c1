package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.GuideBgView;
import com.dranonix.unidream.ai.drawing.R;
import com.sprylab.android.widget.TextureVideoView;
import androidx.viewbinding.ViewBindings;


/**
 * Binds R.layout.dialog_redraw_guide, a RelativeLayout root holding a skip TextView, a
 * GuideBgView, an inner RelativeLayout, a TextureVideoView from the sprylab widget library, and a
 * title TextView. Both inflate overloads build the tree and pass it to bind. bind resolves the
 * five ids in a fixed order and creates the instance through the private constructor only when
 * every view is found. Otherwise it throws naming the first absent id, so returned instances never
 * hold a null view.
 */
public final class RedrawGuideDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final GuideBgView guideView;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final TextureVideoView textureVV;

  @NonNull
  public final TextView tvTitle1;

  private RedrawGuideDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSkip,
      @NonNull GuideBgView guideView, @NonNull RelativeLayout rlContain,
      @NonNull TextureVideoView textureVV, @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.guideView = guideView;
    this.rlContain = rlContain;
    this.textureVV = textureVV;
    this.tvTitle1 = tvTitle1;
  }

  @NonNull
  public static RedrawGuideDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run btnSkip, guideView, rl_contain, textureVV, tvTitle1. If guideView and tvTitle1
    // are both absent, the error names guideView.
    missingId: {
      id = R.id.btnSkip;
      TextView btnSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.guideView;
      GuideBgView guideView = (GuideBgView) ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.textureVV;
      // The view at textureVV must be a TextureVideoView or a subclass of it, or the cast throws
      // ClassCastException.
      TextureVideoView textureVV = (TextureVideoView) ViewBindings.findChildViewById(rootView, id);
      if (textureVV == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // Reached only after all five children are found. The root must still be a RelativeLayout
      // for the cast to succeed.
      return new RedrawGuideDialogBinding((RelativeLayout) rootView, btnSkip, guideView, rlContain,
          textureVV, tvTitle1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RedrawGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedrawGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_redraw_guide, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true would call addView on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }
}
