/*
 * Gives typed access to the eighteen required children of the activity_pose_collection layout
 * under a ConstraintLayout root. Either inflate overload builds the tree and calls bind. bind
 * looks the children up one at a time, casts each to its field type and, only when all are found,
 * passes them with the root to the private constructor. The first missing child stops bind with a
 * NullPointerException naming its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class PoseCollectionBinding {
  /**
   * The same object passed to bind, so it is the ancestor that all eighteen lookups searched
   * under.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout batchDeletePanel;

  public final FrameLayout bgBottomPanel;

  public final FrameLayout bgTopPanel;

  public final ImageView btnBack;

  public final ImageView btnBatchDelete;

  public final ImageView btnClosePanel;

  public final ImageView btnDeleteBatch;

  public final ImageView btnDeleteCur;

  public final ImageView btnRename;

  public final ImageView btnSelectAllOrNone;

  /**
   * Held as plain View, so bind takes it without a cast, and any view class with this id fits.
   */
  public final View coverForSetting;

  public final LinearLayout llNoFavor;

  public final FrameLayout nav;

  public final RecyclerView rvFavorList;

  public final LinearLayout settingPanel;

  public final FrameLayout topPanel;

  public final TextView tvSelectAllOrNone;

  public final TextView tvTopPanelTitle;

  /**
   * Private and reached only from bind, after every lookup returned non-null; parameters follow
   * the field order.
   */
  private PoseCollectionBinding(final ConstraintLayout rootView,
      final LinearLayout batchDeletePanel, final FrameLayout bgBottomPanel,
      final FrameLayout bgTopPanel, final ImageView btnBack, final ImageView btnBatchDelete,
      final ImageView btnClosePanel, final ImageView btnDeleteBatch, final ImageView btnDeleteCur,
      final ImageView btnRename, final ImageView btnSelectAllOrNone, final View coverForSetting,
      final LinearLayout llNoFavor, final FrameLayout nav, final RecyclerView rvFavorList,
      final LinearLayout settingPanel, final FrameLayout topPanel,
      final TextView tvSelectAllOrNone, final TextView tvTopPanelTitle) {
    this.rootView = rootView;

    this.batchDeletePanel = batchDeletePanel;

    this.bgBottomPanel = bgBottomPanel;

    this.bgTopPanel = bgTopPanel;

    this.btnBack = btnBack;

    this.btnBatchDelete = btnBatchDelete;

    this.btnClosePanel = btnClosePanel;

    this.btnDeleteBatch = btnDeleteBatch;

    this.btnDeleteCur = btnDeleteCur;

    this.btnRename = btnRename;

    this.btnSelectAllOrNone = btnSelectAllOrNone;

    this.coverForSetting = coverForSetting;

    this.llNoFavor = llNoFavor;

    this.nav = nav;

    this.rvFavorList = rvFavorList;

    this.settingPanel = settingPanel;

    this.topPanel = topPanel;

    this.tvSelectAllOrNone = tvSelectAllOrNone;

    this.tvTopPanelTitle = tvTopPanelTitle;
  }

  /**
   * id holds the id about to be looked up, so the exception names the first missing view. Once one
   * lookup returns null, the later lookups are skipped.
   */
  public static PoseCollectionBinding bind(final View view) {
    // Lookups follow the field order, which is alphabetical by field name. A new view must take
    // the same place in this chain, in the field list and in the constructor call.
    int id = R.id.batch_delete_panel;
    LinearLayout batchDeletePanel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.batch_delete_panel);
    // Each check nests the next step, so a null here jumps straight to the exception at the end
    // without touching any later id.
    if (batchDeletePanel != null) {
      id = R.id.bg_bottom_panel;
      FrameLayout bgBottomPanel = (FrameLayout) ViewBindings.findChildViewById(view, R.id.bg_bottom_panel);
      if (bgBottomPanel != null) {
        id = R.id.bg_top_panel;
        FrameLayout bgTopPanel = (FrameLayout) ViewBindings.findChildViewById(view, R.id.bg_top_panel);
        if (bgTopPanel != null) {
          // btn_back uses the fully qualified R while its neighbours use the imported R. Both name
          // the same class, so the ids match.
          id = com.dranonix.unidream.ai.drawing.R.id.btn_back;
          ImageView btnBack = (ImageView) ViewBindings.findChildViewById(view, com.dranonix.unidream.ai.drawing.R.id.btn_back);
          if (btnBack != null) {
            id = R.id.btn_batch_delete;
            ImageView btnBatchDelete = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_batch_delete);
            if (btnBatchDelete != null) {
              id = R.id.btn_close_panel;
              ImageView btnClosePanel = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_close_panel);
              if (btnClosePanel != null) {
                id = R.id.btn_delete_batch;
                ImageView btnDeleteBatch = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_delete_batch);
                if (btnDeleteBatch != null) {
                  id = R.id.btn_delete_cur;
                  ImageView btnDeleteCur = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_delete_cur);
                  if (btnDeleteCur != null) {
                    id = R.id.btn_rename;
                    ImageView btnRename = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_rename);
                    if (btnRename != null) {
                      id = R.id.btn_select_all_or_none;
                      ImageView btnSelectAllOrNone = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_select_all_or_none);
                      if (btnSelectAllOrNone != null) {
                        id = R.id.cover_for_setting;
                        // Worked case: when cover_for_setting is absent, the ten lookups above
                        // succeed. This one returns null with id already holding
                        // R.id.cover_for_setting, and the seven below never run.
                        View coverForSetting = ViewBindings.findChildViewById(view, R.id.cover_for_setting);
                        if (coverForSetting != null) {
                          id = R.id.ll_no_favor;
                          LinearLayout llNoFavor = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_no_favor);
                          if (llNoFavor != null) {
                            id = R.id.nav;
                            FrameLayout nav = (FrameLayout) ViewBindings.findChildViewById(view, R.id.nav);
                            if (nav != null) {
                              id = R.id.rv_favor_list;
                              // Cast to RecyclerView; a view of another class with rv_favor_list
                              // throws ClassCastException here rather than the missing-view
                              // exception.
                              RecyclerView rvFavorList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_favor_list);
                              if (rvFavorList != null) {
                                id = R.id.setting_panel;
                                LinearLayout settingPanel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.setting_panel);
                                if (settingPanel != null) {
                                  id = R.id.top_panel;
                                  FrameLayout topPanel = (FrameLayout) ViewBindings.findChildViewById(view, R.id.top_panel);
                                  if (topPanel != null) {
                                    id = R.id.tv_select_all_or_none;
                                    TextView tvSelectAllOrNone = (TextView) ViewBindings.findChildViewById(view, R.id.tv_select_all_or_none);
                                    if (tvSelectAllOrNone != null) {
                                      id = R.id.tv_top_panel_title;
                                      TextView tvTopPanelTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_top_panel_title);
                                      if (tvTopPanelTitle != null) {
                                        // The root cast needs a ConstraintLayout; a different root
                                        // throws ClassCastException even after all eighteen
                                        // lookups succeed.
                                        return new PoseCollectionBinding((ConstraintLayout) view, batchDeletePanel, bgBottomPanel, bgTopPanel, btnBack, btnBatchDelete, btnClosePanel, btnDeleteBatch, btnDeleteCur, btnRename, btnSelectAllOrNone, coverForSetting, llNoFavor, nav, rvFavorList, settingPanel, topPanel, tvSelectAllOrNone, tvTopPanelTitle);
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
    // Reads the entry name of the id stored last, one ending in id/cover_for_setting in the case
    // above, and puts it into the exception message.
    final String resId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resId));
  }

  public static PoseCollectionBinding inflate(final LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached
    // anywhere.
    return PoseCollectionBinding.inflate(inflater, null, false);
  }

  public static PoseCollectionBinding inflate(final LayoutInflater inflater, final ViewGroup root,
      final boolean attachToRoot) {
    // attachToRoot is always passed to the inflater as false, so inflate returns the layout root
    // and bind always gets it, not the parent.
    final View view = inflater.inflate(R.layout.activity_pose_collection, root, false);
    if (attachToRoot) {
      // Manual attach after inflation; root must be non-null whenever attachToRoot is true, or
      // this throws NullPointerException.
      root.addView(view);
    }
    return PoseCollectionBinding.bind(view);
  }

  /**
   * Returns the view bind received, cast to ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
