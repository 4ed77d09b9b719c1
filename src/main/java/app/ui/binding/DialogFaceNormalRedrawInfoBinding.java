/*
 * Binds the dialog_face_normal_redraw_info layout: a RelativeLayout root holding a bold-text
 * btnOk, two RelativeLayout containers, a content TextView, a TextureVideoView and a background
 * view. inflate builds the hierarchy and passes its root to bind. bind resolves the six ids in a
 * fixed order. Only when all are found does it call the private constructor, so no field of a
 * built binding is null. The first missing id stops the lookups and is named in a
 * NullPointerException.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.unidream.ai.drawing.R;
import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.TextureVideoView;
import androidx.viewbinding.ViewBindings;


@SuppressLint("ResourceType")
public final class DialogFaceNormalRedrawInfoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomBoldTextView btnOk;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextureVideoView videoView;

  @NonNull
  public final View viewBg;

  private DialogFaceNormalRedrawInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomBoldTextView btnOk, @NonNull RelativeLayout rlContain,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvContent,
      @NonNull TextureVideoView videoView, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.rlContain = rlContain;
    this.rlContent = rlContent;
    this.tvContent = tvContent;
    this.videoView = videoView;
    this.viewBg = viewBg;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceNormalRedrawInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceNormalRedrawInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R names the same class as the imported R, so both spellings point to the
    // same resource ids. Attaching is always false so that the layout root, not the parent, comes
    // back for bind.
    View root = inflater.inflate(
        com.dranonix.unidream.ai.drawing.R.layout.dialog_face_normal_redraw_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceNormalRedrawInfoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The field btnOk maps to the id btn_ok, and likewise rlContent to rl_content and videoView
      // to video_view. The Java names do not match the resource names letter for letter.
      id = R.id.btn_ok;
      CustomBoldTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.rl_contain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.video_view;
      // The view under video_view must be a TextureVideoView. Another class causes a
      // ClassCastException at this assignment.
      TextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views. The root must be a
      // RelativeLayout for the cast to succeed.
      return new DialogFaceNormalRedrawInfoBinding((RelativeLayout) rootView, btnOk, rlContain,
          rlContent, tvContent, videoView, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
