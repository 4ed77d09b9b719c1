/*
 * Exposes the views of the activity_prompt_ai_history layout as final fields set once. These
 * include a RecyclerView, an empty-state group and a batch-delete group. inflate builds the layout
 * without letting the inflater attach it, optionally adds it to the parent, then calls bind. bind
 * looks up thirteen required ids in order and constructs the binding only when all thirteen are
 * present. The first absent id aborts the sequence with a NullPointerException naming it. getRoot
 * hands back the RelativeLayout root passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class PromptAiHistoryBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * btnBatchDelete and llBatchDelete are separate LinearLayouts under ids btn_batch_delete and
   * ll_batch_delete, and bind requires both.
   */
  @NonNull
  public final LinearLayout btnBatchDelete;

  @NonNull
  public final ImageView btnCloseBatchDelete;

  @NonNull
  public final ImageView btnManager;

  @NonNull
  public final LinearLayout btnSelectAll;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final LinearLayout llBatchDelete;

  /**
   * rlEmpty and ivEmpty come from ids rl_empty and iv_empty. Both must exist in the layout
   * whatever their visibility, because bind requires every id and findViewById also finds hidden
   * views.
   */
  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * RecyclerView from id rv_history; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTitle;

  private PromptAiHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout btnBatchDelete,
      @NonNull ImageView btnCloseBatchDelete, @NonNull ImageView btnManager,
      @NonNull LinearLayout btnSelectAll, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivSelectAll, @NonNull LinearLayout llBatchDelete,
      @NonNull RelativeLayout rlEmpty, @NonNull RelativeLayout rlTop,
      @NonNull RecyclerView rvHistory, @NonNull TextView tvSelectAll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBatchDelete = btnBatchDelete;
    this.btnCloseBatchDelete = btnCloseBatchDelete;
    this.btnManager = btnManager;
    this.btnSelectAll = btnSelectAll;
    this.ivEmpty = ivEmpty;
    this.ivSelectAll = ivSelectAll;
    this.llBatchDelete = llBatchDelete;
    this.rlEmpty = rlEmpty;
    this.rlTop = rlTop;
    this.rvHistory = rvHistory;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptAiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptAiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the fully qualified R, the same class as the imported R. attach
    // is false so that inflate returns the new root, and addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(
        com.dranonix.unidream.ai.drawing.R.layout.activity_prompt_ai_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptAiHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found,
    // and no later id is searched.
    missingId: {
      // btn_back and tv_title use the imported R while the others use the fully qualified name.
      // Both refer to the same generated class, so every id resolves the same way.
      id = R.id.btn_back;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.btn_batch_delete;
      LinearLayout btnBatchDelete = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnBatchDelete == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.btn_close_batch_delete;
      ImageView btnCloseBatchDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCloseBatchDelete == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.btn_manager;
      ImageView btnManager = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnManager == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.btn_select_all;
      LinearLayout btnSelectAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.iv_empty;
      ImageView ivEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.iv_select_all;
      ImageView ivSelectAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.ll_batch_delete;
      LinearLayout llBatchDelete = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBatchDelete == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.rl_empty;
      RelativeLayout rlEmpty = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.rl_top;
      RelativeLayout rlTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.rv_history;
      // The cast assumes rv_history is declared as a RecyclerView or a subclass; any other class
      // throws ClassCastException.
      RecyclerView rvHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = com.dranonix.unidream.ai.drawing.R.id.tv_select_all;
      TextView tvSelectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen views are non-null; the argument order follows the
      // constructor's parameters.
      return new PromptAiHistoryBinding((RelativeLayout) rootView, btnBack, btnBatchDelete,
          btnCloseBatchDelete, btnManager, btnSelectAll, ivEmpty, ivSelectAll, llBatchDelete,
          rlEmpty, rlTop, rvHistory, tvSelectAll, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if rv_history is missing, the first ten lookups resolve, the eleventh returns null,
    // tv_select_all and tv_title are never searched, and the message names rv_history.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
