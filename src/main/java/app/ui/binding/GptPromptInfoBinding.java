/*
 * Binds the dialog_gpt_prompt_info layout: a RelativeLayout root holding a TextureVideoView, a
 * content TextView, an OK TextView, an inner container and a background view. The inflate methods
 * build the tree, and bind checks the five children in order before it constructs the binding.
 * bind throws on the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import com.dranonix.art.generator.view.TextureVideoView;
import androidx.viewbinding.ViewBindings;


public final class GptPromptInfoBinding {
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final TextView tvContent;

  /**
   * bind casts to this custom video view, so the layout must use that class for the video_view id.
   */
  @NonNull
  public final TextureVideoView videoView;

  @NonNull
  public final View viewBg;

  private GptPromptInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnOk,
      @NonNull RelativeLayout rlContain, @NonNull TextView tvContent,
      @NonNull TextureVideoView videoView, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.rlContain = rlContain;
    this.tvContent = tvContent;
    this.videoView = videoView;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GptPromptInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GptPromptInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R is the same resource class imported above, so the layout and all ids
    // come from one package.
    View root = inflater.inflate(com.dranonix.unidream.ai.drawing.R.layout.dialog_gpt_prompt_info,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GptPromptInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids here are snake_case resource names such as btn_ok, while the fields they fill are
      // camelCase.
      id = R.id.btn_ok;
      TextView btnOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.video_view;
      TextureVideoView videoView = (TextureVideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new GptPromptInfoBinding((RelativeLayout) rootView, btnOk, rlContain, tvContent,
          videoView, viewBg);
    }
    // Reached only after a break; id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
