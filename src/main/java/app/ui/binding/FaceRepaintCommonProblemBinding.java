/*
 * Binds the one required view of the view_face_repaint_common_problem layout, a
 * BeforeAfterImagePreviewView under id bf_image_preview. inflate creates the layout and passes the
 * root to bind. If the preview is absent, bind throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranonix.art.generator.view.BeforeAfterImagePreviewView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class FaceRepaintCommonProblemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BeforeAfterImagePreviewView imagePreview;

  private FaceRepaintCommonProblemBinding(@NonNull RelativeLayout rootView,
      @NonNull BeforeAfterImagePreviewView imagePreview) {
    this.rootView = rootView;
    this.imagePreview = imagePreview;
  }

  @NonNull
  public static FaceRepaintCommonProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView rather than the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_face_repaint_common_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceRepaintCommonProblemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup returns null, the break leaves id set to bf_image_preview for the message
      // below.
      id = R.id.bf_image_preview;
      BeforeAfterImagePreviewView imagePreview =
          (BeforeAfterImagePreviewView) ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws.
      return new FaceRepaintCommonProblemBinding((RelativeLayout) rootView, imagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
