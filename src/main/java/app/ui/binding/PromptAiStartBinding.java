/*
 * Collects the twenty-one required children of the view_prompt_ai_start layout into typed final
 * fields; several are custom view classes. inflate builds the tree under a RelativeLayout root and
 * hands it to bind. bind looks up each child under the root in field order and casts it to its
 * field type. Only when all lookups succeed does bind call the private constructor, which stores
 * the root and every child once, and getRoot then returns that root. A missing child instead ends
 * bind with a NullPointerException whose message names the resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;
import com.dranonix.art.generator.view.CustomEditTextView;
import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.RewardPointsView;
import com.dranonix.art.generator.view.btn.StartDrawingBtnView;
import androidx.viewbinding.ViewBindings;

public final class PromptAiStartBinding {
  /**
   * Always the view that bind was given, cast to RelativeLayout; getRoot returns it.
   */
  private final RelativeLayout rootView;

  public final LinearLayout btnClear;

  public final ImageView btnClose;

  public final ImageView btnHistory;

  public final ImageView btnMoreInfo;

  /**
   * Declared with the custom StartDrawingBtnView type, so bind's cast requires the btnStartDrawing
   * view in the layout to be that class or a subclass.
   */
  public final StartDrawingBtnView btnStartDrawing;

  public final RelativeLayout btnStartUserResearch;

  /**
   * Typed with the custom CustomEditTextView class, so code using this field reaches that class's
   * members without a cast.
   */
  public final CustomEditTextView etContent;

  public final FrameLayout flContent;

  public final ImageView ivAdd;

  public final ImageView ivVipIcon;

  /**
   * bind casts the llCount view to RelativeLayout, so the layout must give it that class or a
   * subclass.
   */
  public final RelativeLayout llCount;

  public final LinearLayout llRemainingExpansion;

  /**
   * Typed as the custom RewardPointsView; the cast in bind enforces that class when the lookup
   * runs.
   */
  public final RewardPointsView rewardPointsView;

  public final RelativeLayout rlContent;

  public final RelativeLayout rlTitle;

  public final RelativeLayout rlUserResearch;

  public final TextView tvChatgpt;

  public final TextView tvContentCount;

  public final CustomMediumTextView tvCount;

  public final TextView tvOverLimit;

  public final TextView tvUserResearch;

  /**
   * Private; reached only from bind after all twenty-one lookups returned non-null, so no argument
   * is null. Parameter order matches both the field order and the lookup order.
   */
  private PromptAiStartBinding(final RelativeLayout rootView, final LinearLayout btnClear,
      final ImageView btnClose, final ImageView btnHistory, final ImageView btnMoreInfo,
      final StartDrawingBtnView btnStartDrawing, final RelativeLayout btnStartUserResearch,
      final CustomEditTextView etContent, final FrameLayout flContent, final ImageView ivAdd,
      final ImageView ivVipIcon, final RelativeLayout llCount,
      final LinearLayout llRemainingExpansion, final RewardPointsView rewardPointsView,
      final RelativeLayout rlContent, final RelativeLayout rlTitle,
      final RelativeLayout rlUserResearch, final TextView tvChatgpt,
      final TextView tvContentCount, final CustomMediumTextView tvCount,
      final TextView tvOverLimit, final TextView tvUserResearch) {
    this.rootView = rootView;

    this.btnClear = btnClear;

    this.btnClose = btnClose;

    this.btnHistory = btnHistory;

    this.btnMoreInfo = btnMoreInfo;

    this.btnStartDrawing = btnStartDrawing;

    this.btnStartUserResearch = btnStartUserResearch;

    this.etContent = etContent;

    this.flContent = flContent;

    this.ivAdd = ivAdd;

    this.ivVipIcon = ivVipIcon;

    this.llCount = llCount;

    this.llRemainingExpansion = llRemainingExpansion;

    this.rewardPointsView = rewardPointsView;

    this.rlContent = rlContent;

    this.rlTitle = rlTitle;

    this.rlUserResearch = rlUserResearch;

    this.tvChatgpt = tvChatgpt;

    this.tvContentCount = tvContentCount;

    this.tvCount = tvCount;

    this.tvOverLimit = tvOverLimit;

    this.tvUserResearch = tvUserResearch;
  }

  /**
   * view must be a RelativeLayout that contains all twenty-one ids beneath it; bind only searches
   * and casts, and inflates nothing.
   */
  public static PromptAiStartBinding bind(final View view) {
    // Each id is written to id before its lookup. When the chain stops at a null, id names the first
    // missing view and the exception reports it; later views are never looked up.
    int id = R.id.btn_clear;
    // The imported R and the fully qualified R used below are one class, so both spellings give
    // the same ids.
    LinearLayout btnClear = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btn_clear);
    if (btnClear != null) {
      id = R.id.btn_close;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_close);
      if (btnClose != null) {
        id = com.dranonix.unidream.ai.drawing.R.id.btn_history;
        ImageView btnHistory = (ImageView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.btn_history);
        if (btnHistory != null) {
          id = com.dranonix.unidream.ai.drawing.R.id.btn_more_info;
          ImageView btnMoreInfo = (ImageView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.btn_more_info);
          if (btnMoreInfo != null) {
            id = com.dranonix.unidream.ai.drawing.R.id.btnStartDrawing;
            // Custom view types are checked by these casts: a view of another class under this id
            // throws ClassCastException, not the missing-view exception.
            StartDrawingBtnView btnStartDrawing = (StartDrawingBtnView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.btnStartDrawing);
            if (btnStartDrawing != null) {
              id = com.dranonix.unidream.ai.drawing.R.id.btn_start_user_research;
              RelativeLayout btnStartUserResearch = (RelativeLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.btn_start_user_research);
              if (btnStartUserResearch != null) {
                id = com.dranonix.unidream.ai.drawing.R.id.et_content;
                // The same holds for CustomEditTextView: the cast fails with ClassCastException if
                // the layout declares a different class for et_content.
                CustomEditTextView etContent = (CustomEditTextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.et_content);
                if (etContent != null) {
                  id = com.dranonix.unidream.ai.drawing.R.id.fl_content;
                  FrameLayout flContent = (FrameLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.fl_content);
                  if (flContent != null) {
                    id = com.dranonix.unidream.ai.drawing.R.id.ivAdd;
                    ImageView ivAdd = (ImageView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.ivAdd);
                    if (ivAdd != null) {
                      id = com.dranonix.unidream.ai.drawing.R.id.ivVipIcon;
                      ImageView ivVipIcon = (ImageView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.ivVipIcon);
                      if (ivVipIcon != null) {
                        id = com.dranonix.unidream.ai.drawing.R.id.llCount;
                        RelativeLayout llCount = (RelativeLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.llCount);
                        if (llCount != null) {
                          id = com.dranonix.unidream.ai.drawing.R.id.llRemainingExpansion;
                          LinearLayout llRemainingExpansion = (LinearLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.llRemainingExpansion);
                          if (llRemainingExpansion != null) {
                            id = com.dranonix.unidream.ai.drawing.R.id.rewardPointsView;
                            // Thirteenth lookup. If rewardPointsView is absent, id already holds
                            // its resource id, the twelve views above were found, and the eight
                            // below are never looked up.
                            RewardPointsView rewardPointsView = (RewardPointsView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.rewardPointsView);
                            if (rewardPointsView != null) {
                              id = com.dranonix.unidream.ai.drawing.R.id.rl_content;
                              RelativeLayout rlContent = (RelativeLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.rl_content);
                              if (rlContent != null) {
                                id = com.dranonix.unidream.ai.drawing.R.id.rlTitle;
                                RelativeLayout rlTitle = (RelativeLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.rlTitle);
                                if (rlTitle != null) {
                                  id = com.dranonix.unidream.ai.drawing.R.id.rl_user_research;
                                  RelativeLayout rlUserResearch = (RelativeLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.rl_user_research);
                                  if (rlUserResearch != null) {
                                    id = com.dranonix.unidream.ai.drawing.R.id.tv_chatgpt;
                                    TextView tvChatgpt = (TextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.tv_chatgpt);
                                    if (tvChatgpt != null) {
                                      id = com.dranonix.unidream.ai.drawing.R.id.tv_content_count;
                                      TextView tvContentCount = (TextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.tv_content_count);
                                      if (tvContentCount != null) {
                                        id = com.dranonix.unidream.ai.drawing.R.id.tvCount;
                                        // Cast to CustomMediumTextView, so tvCount must be
                                        // declared as that class or a subclass in the layout.
                                        CustomMediumTextView tvCount = (CustomMediumTextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.tvCount);
                                        if (tvCount != null) {
                                          id = com.dranonix.unidream.ai.drawing.R.id.tv_over_limit;
                                          TextView tvOverLimit = (TextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.tv_over_limit);
                                          if (tvOverLimit != null) {
                                            id = com.dranonix.unidream.ai.drawing.R.id.tv_user_research;
                                            TextView tvUserResearch = (TextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.tv_user_research);
                                            // Last lookup. A null here leaves id at
                                            // tv_user_research, the one failure case in which
                                            // every other view was found first.
                                            if (tvUserResearch != null) {
                                              // The root cast needs the passed view to be a
                                              // RelativeLayout; another root class throws
                                              // ClassCastException even after every child was
                                              // found.
                                              return new PromptAiStartBinding((RelativeLayout) view, btnClear, btnClose, btnHistory, btnMoreInfo, btnStartDrawing, btnStartUserResearch, etContent, flContent, ivAdd, ivVipIcon, llCount, llRemainingExpansion, rewardPointsView, rlContent, rlTitle, rlUserResearch, tvChatgpt, tvContentCount, tvCount, tvOverLimit, tvUserResearch);
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Only reached after a lookup returned null. getResourceName turns id into "package:id/entry",
    // giving "...:id/tv_over_limit" when that view is the first missing one.
    final String resId = view.getResources().getResourceName(id);
    // Nothing is returned on this path, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(resId));
  }

  /**
   * Callers supply the parent and the attach flag; root may be null only when attachToRoot is
   * false.
   */
  public static PromptAiStartBinding inflate(final LayoutInflater inflater, final ViewGroup root,
      final boolean attachToRoot) {
    // Inflated with attachToRoot false so the returned view is the layout root itself; a non-null
    // root still supplies its layout params.
    final View view = inflater.inflate(com.dranonix.unidream.ai.drawing.R.layout.view_prompt_ai_start, root, false);
    if (attachToRoot) {
      // Manual attach; with attachToRoot true, root must be non-null or this throws
      // NullPointerException.
      root.addView(view);
    }
    // bind receives the same view whether or not it was attached, so attaching does not change
    // which children are found.
    return PromptAiStartBinding.bind(view);
  }

  public RelativeLayout getRoot() {
    // Returns the root view stored by the constructor.
    return rootView;
  }
}
