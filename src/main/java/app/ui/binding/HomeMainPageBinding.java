/*
 * Holds typed references to the children of the R.layout.view_home_main_page hierarchy. inflate
 * creates the hierarchy detached, optionally adds it to a parent, and passes the root to bind.
 * bind resolves eighteen child ids one after another, stopping at the first absent one and
 * throwing with its resource name; only when all are found does it call the private constructor.
 * The root is kept separately and reached through getRoot, and every public field is final and
 * non-null once construction succeeds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.artwork.ArtworkBannerDisplayView;
import com.dranonix.art.generator.view.textBanner.TextBanner;
import com.dranonix.unidream.ai.drawing.R;

public final class HomeMainPageBinding {
  /**
   * Root of the hierarchy; not looked up by id, only cast from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAiLabBar;

  @NonNull
  public final FrameLayout flHotI2i;

  @NonNull
  public final FrameLayout flSocialPopEffectBar;

  @NonNull
  public final ImageView ivBtnBonus;

  @NonNull
  public final ImageView ivPro;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RelativeLayout rlTopNav;

  @NonNull
  public final RecyclerView rvAILab;

  @NonNull
  public final RecyclerView rvFuncAccesses;

  @NonNull
  public final RecyclerView rvHotI2i;

  @NonNull
  public final NestedScrollView svWhole;

  @NonNull
  public final TextBanner textBanner;

  @NonNull
  public final TextView tvAiLab;

  @NonNull
  public final TextView tvHotI2i;

  @NonNull
  public final TextView tvSocialPopEffect;

  /**
   * Declared as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View vSnackAnchor;

  /**
   * Also a plain View, with no type expected beyond View.
   */
  @NonNull
  public final View viewHolder;

  @NonNull
  public final ArtworkBannerDisplayView vpHotTrending;

  /**
   * Reached only from bind, after all eighteen lookups have returned non-null views.
   */
  private HomeMainPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAiLabBar, @NonNull FrameLayout flHotI2i,
      @NonNull FrameLayout flSocialPopEffectBar, @NonNull ImageView ivBtnBonus,
      @NonNull ImageView ivPro, @NonNull RelativeLayout rlSearch, @NonNull RelativeLayout rlTopNav,
      @NonNull RecyclerView rvAILab, @NonNull RecyclerView rvFuncAccesses,
      @NonNull RecyclerView rvHotI2i, @NonNull NestedScrollView svWhole,
      @NonNull TextBanner textBanner, @NonNull TextView tvAiLab, @NonNull TextView tvHotI2i,
      @NonNull TextView tvSocialPopEffect, @NonNull View vSnackAnchor, @NonNull View viewHolder,
      @NonNull ArtworkBannerDisplayView vpHotTrending) {
    this.rootView = rootView;
    this.flAiLabBar = flAiLabBar;
    this.flHotI2i = flHotI2i;
    this.flSocialPopEffectBar = flSocialPopEffectBar;
    this.ivBtnBonus = ivBtnBonus;
    this.ivPro = ivPro;
    this.rlSearch = rlSearch;
    this.rlTopNav = rlTopNav;
    this.rvAILab = rvAILab;
    this.rvFuncAccesses = rvFuncAccesses;
    this.rvHotI2i = rvHotI2i;
    this.svWhole = svWhole;
    this.textBanner = textBanner;
    this.tvAiLab = tvAiLab;
    this.tvHotI2i = tvHotI2i;
    this.tvSocialPopEffect = tvSocialPopEffect;
    this.vSnackAnchor = vSnackAnchor;
    this.viewHolder = viewHolder;
    this.vpHotTrending = vpHotTrending;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the call returns the new root rather than parent; attaching, if
    // requested, is done on the next line instead.
    View root = inflater.inflate(R.layout.view_home_main_page, parent, false);
    if (attachToParent) {
      // Adds root as the last child of parent. This branch needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMainPageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can name whichever one
    // failed.
    int id;
    // Each lookup below either yields a view or breaks out of this labeled block. The order
    // matters only for reporting: the first id in this sequence that is absent is the one named.
    missingId: {
      id = R.id.flAiLabBar;
      FrameLayout flAiLabBar = ViewBindings.findChildViewById(rootView, id);
      if (flAiLabBar == null) {
        break missingId;
      }

      id = R.id.flHotI2i;
      FrameLayout flHotI2i = ViewBindings.findChildViewById(rootView, id);
      if (flHotI2i == null) {
        break missingId;
      }

      id = R.id.flSocialPopEffectBar;
      FrameLayout flSocialPopEffectBar = ViewBindings.findChildViewById(rootView, id);
      if (flSocialPopEffectBar == null) {
        break missingId;
      }

      id = R.id.ivBtnBonus;
      ImageView ivBtnBonus = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBonus == null) {
        break missingId;
      }

      id = R.id.ivPro;
      ImageView ivPro = ViewBindings.findChildViewById(rootView, id);
      if (ivPro == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rlTopNav;
      RelativeLayout rlTopNav = ViewBindings.findChildViewById(rootView, id);
      if (rlTopNav == null) {
        break missingId;
      }

      id = R.id.rvAILab;
      RecyclerView rvAILab = ViewBindings.findChildViewById(rootView, id);
      if (rvAILab == null) {
        break missingId;
      }

      id = R.id.rvFuncAccesses;
      RecyclerView rvFuncAccesses = ViewBindings.findChildViewById(rootView, id);
      if (rvFuncAccesses == null) {
        break missingId;
      }

      id = R.id.rvHotI2i;
      RecyclerView rvHotI2i = ViewBindings.findChildViewById(rootView, id);
      if (rvHotI2i == null) {
        break missingId;
      }

      id = R.id.svWhole;
      // A lookup searches the whole tree under the root, so a view nested inside another looked-up
      // view is still found from rootView.
      NestedScrollView svWhole = ViewBindings.findChildViewById(rootView, id);
      if (svWhole == null) {
        break missingId;
      }

      id = R.id.textBanner;
      TextBanner textBanner = ViewBindings.findChildViewById(rootView, id);
      if (textBanner == null) {
        break missingId;
      }

      id = R.id.tvAiLab;
      TextView tvAiLab = ViewBindings.findChildViewById(rootView, id);
      if (tvAiLab == null) {
        break missingId;
      }

      id = R.id.tvHotI2i;
      TextView tvHotI2i = ViewBindings.findChildViewById(rootView, id);
      if (tvHotI2i == null) {
        break missingId;
      }

      id = R.id.tvSocialPopEffect;
      TextView tvSocialPopEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialPopEffect == null) {
        break missingId;
      }

      id = R.id.vSnackAnchor;
      View vSnackAnchor = ViewBindings.findChildViewById(rootView, id);
      if (vSnackAnchor == null) {
        break missingId;
      }

      id = R.id.viewHolder;
      View viewHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewHolder == null) {
        break missingId;
      }

      id = R.id.vpHotTrending;
      ArtworkBannerDisplayView vpHotTrending = ViewBindings.findChildViewById(rootView, id);
      if (vpHotTrending == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with
      // ClassCastException even when every child was found.
      return new HomeMainPageBinding((ConstraintLayout) rootView, flAiLabBar, flHotI2i,
          flSocialPopEffectBar, ivBtnBonus, ivPro, rlSearch, rlTopNav, rvAILab, rvFuncAccesses,
          rvHotI2i, svWhole, textBanner, tvAiLab, tvHotI2i, tvSocialPopEffect, vSnackAnchor,
          viewHolder, vpHotTrending);
    }
    // Example: if flAiLabBar through textBanner are all found but tvAiLab is missing, id is
    // R.id.tvAiLab here. The remaining four lookups never run, and the message reports only
    // tvAiLab's resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
