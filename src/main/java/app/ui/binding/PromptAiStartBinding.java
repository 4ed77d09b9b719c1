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

/**
 * Holds the twenty-one required children of view_prompt_ai_start plus its RelativeLayout root.
 */
public final class PromptAiStartBinding {
  private final RelativeLayout rootView;

  public final LinearLayout btnClear;

  public final ImageView btnClose;

  public final ImageView btnHistory;

  public final ImageView btnMoreInfo;

  public final StartDrawingBtnView btnStartDrawing;

  public final RelativeLayout btnStartUserResearch;

  public final CustomEditTextView etContent;

  public final FrameLayout flContent;

  public final ImageView ivAdd;

  public final ImageView ivVipIcon;

  public final RelativeLayout llCount;

  public final LinearLayout llRemainingExpansion;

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
   * Arguments follow the lookup order in bind. Several neighbours share a type, such as btnClose,
   * btnHistory and btnMoreInfo or rlContent, rlTitle and rlUserResearch. A swap between them
   * compiles but binds the wrong views.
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

  public static PromptAiStartBinding bind(final View view) {
    // Each id is written to i before its lookup. When the chain stops at a null, i names the first
    // missing view and the exception reports it; later views are never looked up.
    int i = R.id.btn_clear;
    LinearLayout view0 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btn_clear);
    if (view0 != null) {
      i = R.id.btn_close;
      ImageView view1 = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_close);
      if (view1 != null) {
        i = com.dranonix.unidream.ai.drawing.R.id.btn_history;
        ImageView view2 = (ImageView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.btn_history);
        if (view2 != null) {
          i = com.dranonix.unidream.ai.drawing.R.id.btn_more_info;
          ImageView view3 = (ImageView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.btn_more_info);
          if (view3 != null) {
            i = com.dranonix.unidream.ai.drawing.R.id.btnStartDrawing;
            StartDrawingBtnView view4 = (StartDrawingBtnView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.btnStartDrawing);
            if (view4 != null) {
              i = com.dranonix.unidream.ai.drawing.R.id.btn_start_user_research;
              RelativeLayout view5 = (RelativeLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.btn_start_user_research);
              if (view5 != null) {
                i = com.dranonix.unidream.ai.drawing.R.id.et_content;
                CustomEditTextView view6 = (CustomEditTextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.et_content);
                if (view6 != null) {
                  i = com.dranonix.unidream.ai.drawing.R.id.fl_content;
                  FrameLayout view7 = (FrameLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.fl_content);
                  if (view7 != null) {
                    i = com.dranonix.unidream.ai.drawing.R.id.ivAdd;
                    ImageView view8 = (ImageView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.ivAdd);
                    if (view8 != null) {
                      i = com.dranonix.unidream.ai.drawing.R.id.ivVipIcon;
                      ImageView view9 = (ImageView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.ivVipIcon);
                      if (view9 != null) {
                        i = com.dranonix.unidream.ai.drawing.R.id.llCount;
                        // llCount is cast to RelativeLayout, not LinearLayout. The cast must match
                        // the view's type in the layout or it throws ClassCastException.
                        RelativeLayout view10 = (RelativeLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.llCount);
                        if (view10 != null) {
                          i = com.dranonix.unidream.ai.drawing.R.id.llRemainingExpansion;
                          LinearLayout view11 = (LinearLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.llRemainingExpansion);
                          if (view11 != null) {
                            i = com.dranonix.unidream.ai.drawing.R.id.rewardPointsView;
                            // RewardPointsView, StartDrawingBtnView and the two custom text views
                            // are cast directly, so the layout must declare those exact types or
                            // subclasses of them.
                            RewardPointsView view12 = (RewardPointsView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.rewardPointsView);
                            if (view12 != null) {
                              i = com.dranonix.unidream.ai.drawing.R.id.rl_content;
                              RelativeLayout view13 = (RelativeLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.rl_content);
                              if (view13 != null) {
                                i = com.dranonix.unidream.ai.drawing.R.id.rlTitle;
                                RelativeLayout view14 = (RelativeLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.rlTitle);
                                if (view14 != null) {
                                  i = com.dranonix.unidream.ai.drawing.R.id.rl_user_research;
                                  RelativeLayout view15 = (RelativeLayout) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.rl_user_research);
                                  if (view15 != null) {
                                    i = com.dranonix.unidream.ai.drawing.R.id.tv_chatgpt;
                                    TextView view16 = (TextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.tv_chatgpt);
                                    if (view16 != null) {
                                      i = com.dranonix.unidream.ai.drawing.R.id.tv_content_count;
                                      TextView view17 = (TextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.tv_content_count);
                                      if (view17 != null) {
                                        i = com.dranonix.unidream.ai.drawing.R.id.tvCount;
                                        CustomMediumTextView view18 = (CustomMediumTextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.tvCount);
                                        if (view18 != null) {
                                          i = com.dranonix.unidream.ai.drawing.R.id.tv_over_limit;
                                          TextView view19 = (TextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.tv_over_limit);
                                          if (view19 != null) {
                                            i = com.dranonix.unidream.ai.drawing.R.id.tv_user_research;
                                            TextView view20 = (TextView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.tv_user_research);
                                            if (view20 != null) {
                                              // view must itself be a RelativeLayout, or this cast
                                              // throws ClassCastException. The twenty-one
                                              // arguments must stay in constructor order.
                                              return new PromptAiStartBinding((RelativeLayout) view, view0, view1, view2, view3, view4, view5, view6, view7, view8, view9, view10, view11, view12, view13, view14, view15, view16, view17, view18, view19, view20);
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
    // Only reached after a lookup returned null. getResourceName turns i into "package:id/entry",
    // giving "...:id/tv_over_limit" when that view is the first missing one.
    final String resId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resId));
  }

  public static PromptAiStartBinding inflate(final LayoutInflater inflater, final ViewGroup root,
      final boolean attachToRoot) {
    // Always inflated detached so the inflated root, not root, is passed to bind; root, when
    // given, only supplies layout params. Attaching by hand needs a non-null root when
    // attachToRoot is true.
    final View view = inflater.inflate(com.dranonix.unidream.ai.drawing.R.layout.view_prompt_ai_start, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return PromptAiStartBinding.bind(view);
  }

  /**
   * Returns the RelativeLayout that bind received as view.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }
}
