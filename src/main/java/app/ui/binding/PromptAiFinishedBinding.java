/*
 * Binds the finished prompt-generation view layout to typed fields for seven required views: back,
 * copy and history controls, an image, a StartDrawingBtnView, a content container and the prompt
 * text. The sole inflate method builds the view from view_prompt_ai_finished and passes it to
 * bind. bind looks up the ids in order and returns an instance wrapping them and the
 * RelativeLayout root, or throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.btn.StartDrawingBtnView;
import com.dranonix.unidream.ai.drawing.R;

public final class PromptAiFinishedBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final FrameLayout btnCopy;

  @NonNull
  public final ImageView btnHistory;

  @NonNull
  public final ImageView ivAirobotGenerating;

  /**
   * Typed as the custom StartDrawingBtnView, so the llUse element in the layout must be that view
   * or a subclass.
   */
  @NonNull
  public final StartDrawingBtnView llUse;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvPromptContent;

  private PromptAiFinishedBinding(@NonNull RelativeLayout root, @NonNull TextView btnBack,
      @NonNull FrameLayout btnCopy, @NonNull ImageView btnHistory,
      @NonNull ImageView ivAirobotGenerating, @NonNull StartDrawingBtnView llUse,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvPromptContent) {
    this.root = root;
    this.btnBack = btnBack;
    this.btnCopy = btnCopy;
    this.btnHistory = btnHistory;
    this.ivAirobotGenerating = ivAirobotGenerating;
    this.llUse = llUse;
    this.rlContent = rlContent;
    this.tvPromptContent = tvPromptContent;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * attachToParent true needs a non-null parent because attaching goes through parent.addView.
   */
  @NonNull
  public static PromptAiFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the new view rather than the parent because attachToRoot is false; the parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.view_prompt_ai_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptAiFinishedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of this block to report its resource name.
    int id;
    missingId: {
      // Ids use underscores here, e.g. R.id.btn_back, while the fields are camel case; an error
      // therefore names the resource, such as id/btn_back, not the field.
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      FrameLayout btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_history;
      ImageView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.iv_airobot_generating;
      ImageView ivAirobotGenerating = ViewBindings.findChildViewById(rootView, id);
      if (ivAirobotGenerating == null) {
        break missingId;
      }

      id = R.id.llUse;
      StartDrawingBtnView llUse = ViewBindings.findChildViewById(rootView, id);
      if (llUse == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_prompt_content;
      TextView tvPromptContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptContent == null) {
        break missingId;
      }

      // All seven lookups must succeed to get here, and the cast needs a RelativeLayout root.
      return new PromptAiFinishedBinding((RelativeLayout) rootView, btnBack, btnCopy, btnHistory,
          ivAirobotGenerating, llUse, rlContent, tvPromptContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
