/*
 * Wraps the views of one inflated screen layout so callers can reach them as typed final fields
 * instead of repeated id lookups. Every instance is built by bind, either called directly on an
 * already inflated view or reached through one of the inflate overloads, which inflate the layout
 * and hand its root to bind. bind resolves each child id in a fixed order. It either returns a
 * fully populated instance or throws naming the first id it could not find, so a returned instance
 * never holds a null view. The root must be a RelativeLayout, and getRoot and rootRelative both
 * end up pointing at that same root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.GetMoreMediaTipView;
import com.dranonix.art.generator.view.MarqueeTextView;
import com.dranonix.art.generator.view.RewardPointsView;
import com.dranonix.art.generator.view.arttemplate.ArtTemplatePromptEditContainer;
import com.dranonix.art.generator.view.mediaselect.MediaViewPager;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * Holds no logic beyond lookup; every field is final and set once by the private constructor, so
 * the set of views is fixed for the lifetime of the instance.
 */
public final class ActivityMediaSelectBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; exposed only through getRoot.
   */
  private final RelativeLayout root;

  public final RelativeLayout adLayout;

  public final CustomBoldTextView btnContunieQrCode;

  public final ConstraintLayout clArtPhotographyTip;

  public final ConstraintLayout clQrCodeFuncSelect;

  public final ArtTemplatePromptEditContainer etPrompt;

  public final FrameLayout flOtherPage;

  public final GetMoreMediaTipView getMoreMediaTipView;

  public final ImageView ivArtPhotographyTip;

  public final ImageView ivArtTip;

  public final ImageView ivBack;

  public final ImageView ivDebug;

  public final ImageView ivLoading;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and root refer to the
   * same object.
   */
  public final RelativeLayout rootRelative;

  public final MediaViewPager mediaViewPager;

  public final RecyclerView recyclerViewSelector;

  public final RelativeLayout rlArtPhotographyTip;

  public final RelativeLayout rlContunieQrCode;

  public final RelativeLayout rlDebug;

  public final RelativeLayout rlLoading;

  public final RelativeLayout rlSelectorTab;

  public final ConstraintLayout rlTopNav;

  public final TextView tvArtPhotographyTip;

  public final TextView tvPointsCost;

  public final CustomRegularTextView tvQrCodeImage;

  public final CustomRegularTextView tvQrCodeText;

  public final CustomRegularTextView tvSelectorCount;

  public final CustomRegularTextView tvSelectorNext;

  public final MarqueeTextView tvTitle;

  public final View viewQrCodeImageSelect;

  public final View viewQrCodeTextSelect;

  public final RewardPointsView viewRewardPoints;

  /**
   * Private so that only bind can create instances; it stores each argument unchecked, relying on
   * bind to have rejected nulls already.
   */
  private ActivityMediaSelectBinding(RelativeLayout root, RelativeLayout adLayout,
      CustomBoldTextView btnContunieQrCode, ConstraintLayout clArtPhotographyTip,
      ConstraintLayout clQrCodeFuncSelect, ArtTemplatePromptEditContainer etPrompt,
      FrameLayout flOtherPage, GetMoreMediaTipView getMoreMediaTipView,
      ImageView ivArtPhotographyTip, ImageView ivArtTip, ImageView ivBack, ImageView ivDebug,
      ImageView ivLoading, RelativeLayout rootRelative, MediaViewPager mediaViewPager,
      RecyclerView recyclerViewSelector, RelativeLayout rlArtPhotographyTip,
      RelativeLayout rlContunieQrCode, RelativeLayout rlDebug, RelativeLayout rlLoading,
      RelativeLayout rlSelectorTab, ConstraintLayout rlTopNav, TextView tvArtPhotographyTip,
      TextView tvPointsCost, CustomRegularTextView tvQrCodeImage,
      CustomRegularTextView tvQrCodeText, CustomRegularTextView tvSelectorCount,
      CustomRegularTextView tvSelectorNext, MarqueeTextView tvTitle, View viewQrCodeImageSelect,
      View viewQrCodeTextSelect, RewardPointsView viewRewardPoints) {
    this.root = root;
    this.adLayout = adLayout;
    this.btnContunieQrCode = btnContunieQrCode;
    this.clArtPhotographyTip = clArtPhotographyTip;
    this.clQrCodeFuncSelect = clQrCodeFuncSelect;
    this.etPrompt = etPrompt;
    this.flOtherPage = flOtherPage;
    this.getMoreMediaTipView = getMoreMediaTipView;
    this.ivArtPhotographyTip = ivArtPhotographyTip;
    this.ivArtTip = ivArtTip;
    this.ivBack = ivBack;
    this.ivDebug = ivDebug;
    this.ivLoading = ivLoading;
    this.rootRelative = rootRelative;
    this.mediaViewPager = mediaViewPager;
    this.recyclerViewSelector = recyclerViewSelector;
    this.rlArtPhotographyTip = rlArtPhotographyTip;
    this.rlContunieQrCode = rlContunieQrCode;
    this.rlDebug = rlDebug;
    this.rlLoading = rlLoading;
    this.rlSelectorTab = rlSelectorTab;
    this.rlTopNav = rlTopNav;
    this.tvArtPhotographyTip = tvArtPhotographyTip;
    this.tvPointsCost = tvPointsCost;
    this.tvQrCodeImage = tvQrCodeImage;
    this.tvQrCodeText = tvQrCodeText;
    this.tvSelectorCount = tvSelectorCount;
    this.tvSelectorNext = tvSelectorNext;
    this.tvTitle = tvTitle;
    this.viewQrCodeImageSelect = viewQrCodeImageSelect;
    this.viewQrCodeTextSelect = viewQrCodeTextSelect;
    this.viewRewardPoints = viewRewardPoints;
  }

  /**
   * Looks up each required child under view and builds the binding from them. For example, if the
   * layout has every listed id except tvPointsCost, all lookups up to tvArtPhotographyTip succeed,
   * the tvPointsCost lookup returns null, and the method throws with that id's resource name;
   * later ids such as tvQrCodeImage are never checked. If every lookup before the root cast
   * succeeds but view is not a RelativeLayout, a ClassCastException is thrown there instead.
   */
  public static ActivityMediaSelectBinding bind(View view) {
    // Holds the id currently being looked up, so that after a break it still names the view that
    // was missing.
    int id;
    // Labeled block: each failed lookup breaks out of it to the shared error path below, while
    // success returns from inside it, so the code after the block runs only on failure.
    missingId: {
      // id is updated before the lookup, not after, so the error message points at this id if the
      // lookup returns null.
      id = R.id.ad_layout;
      // findChildViewById searches below view rather than matching view itself, and returns null
      // when no matching view exists there; the result is cast to the declared type on assignment,
      // so a view of another type with this id fails with ClassCastException rather than taking
      // the null path.
      RelativeLayout adLayout = ViewBindings.findChildViewById(view, R.id.ad_layout);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.btnContunieQrCode;
      CustomBoldTextView btnContunieQrCode = ViewBindings.findChildViewById(view, R.id.btnContunieQrCode);
      if (btnContunieQrCode == null) {
        break missingId;
      }

      id = R.id.clArtPhotographyTip;
      ConstraintLayout clArtPhotographyTip = ViewBindings.findChildViewById(view, R.id.clArtPhotographyTip);
      if (clArtPhotographyTip == null) {
        break missingId;
      }

      id = R.id.clQrCodeFuncSelect;
      ConstraintLayout clQrCodeFuncSelect = ViewBindings.findChildViewById(view, R.id.clQrCodeFuncSelect);
      if (clQrCodeFuncSelect == null) {
        break missingId;
      }

      id = R.id.etPrompt;
      ArtTemplatePromptEditContainer etPrompt = ViewBindings.findChildViewById(view, R.id.etPrompt);
      if (etPrompt == null) {
        break missingId;
      }

      id = R.id.flOtherPage;
      FrameLayout flOtherPage = ViewBindings.findChildViewById(view, R.id.flOtherPage);
      if (flOtherPage == null) {
        break missingId;
      }

      id = R.id.getMoreMediaTipView;
      GetMoreMediaTipView getMoreMediaTipView = ViewBindings.findChildViewById(view, R.id.getMoreMediaTipView);
      if (getMoreMediaTipView == null) {
        break missingId;
      }

      id = R.id.ivArtPhotographyTip;
      ImageView ivArtPhotographyTip = ViewBindings.findChildViewById(view, R.id.ivArtPhotographyTip);
      if (ivArtPhotographyTip == null) {
        break missingId;
      }

      id = R.id.ivArtTip;
      ImageView ivArtTip = ViewBindings.findChildViewById(view, R.id.ivArtTip);
      if (ivArtTip == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(view, R.id.ivBack);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDebug;
      ImageView ivDebug = ViewBindings.findChildViewById(view, R.id.ivDebug);
      if (ivDebug == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(view, R.id.ivLoading);
      if (ivLoading == null) {
        break missingId;
      }

      // The root itself needs no lookup; it is cast directly, so it cannot trigger the missing-id
      // path, and id still holds the ivLoading id at this point.
      RelativeLayout rootRelative = (RelativeLayout) view;

      id = R.id.mediaViewPager;
      MediaViewPager mediaViewPager = ViewBindings.findChildViewById(view, R.id.mediaViewPager);
      if (mediaViewPager == null) {
        break missingId;
      }

      id = R.id.recyclerViewSelector;
      RecyclerView recyclerViewSelector = ViewBindings.findChildViewById(view, R.id.recyclerViewSelector);
      if (recyclerViewSelector == null) {
        break missingId;
      }

      id = R.id.rlArtPhotographyTip;
      RelativeLayout rlArtPhotographyTip = ViewBindings.findChildViewById(view, R.id.rlArtPhotographyTip);
      if (rlArtPhotographyTip == null) {
        break missingId;
      }

      id = R.id.rlContunieQrCode;
      RelativeLayout rlContunieQrCode = ViewBindings.findChildViewById(view, R.id.rlContunieQrCode);
      if (rlContunieQrCode == null) {
        break missingId;
      }

      id = R.id.rlDebug;
      RelativeLayout rlDebug = ViewBindings.findChildViewById(view, R.id.rlDebug);
      if (rlDebug == null) {
        break missingId;
      }

      id = R.id.rlLoading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(view, R.id.rlLoading);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rlSelectorTab;
      RelativeLayout rlSelectorTab = ViewBindings.findChildViewById(view, R.id.rlSelectorTab);
      if (rlSelectorTab == null) {
        break missingId;
      }

      id = R.id.rlTopNav;
      ConstraintLayout rlTopNav = ViewBindings.findChildViewById(view, R.id.rlTopNav);
      if (rlTopNav == null) {
        break missingId;
      }

      id = R.id.tvArtPhotographyTip;
      TextView tvArtPhotographyTip = ViewBindings.findChildViewById(view, R.id.tvArtPhotographyTip);
      if (tvArtPhotographyTip == null) {
        break missingId;
      }

      id = R.id.tvPointsCost;
      TextView tvPointsCost = ViewBindings.findChildViewById(view, R.id.tvPointsCost);
      if (tvPointsCost == null) {
        break missingId;
      }

      id = R.id.tvQrCodeImage;
      CustomRegularTextView tvQrCodeImage = ViewBindings.findChildViewById(view, R.id.tvQrCodeImage);
      if (tvQrCodeImage == null) {
        break missingId;
      }

      id = R.id.tvQrCodeText;
      CustomRegularTextView tvQrCodeText = ViewBindings.findChildViewById(view, R.id.tvQrCodeText);
      if (tvQrCodeText == null) {
        break missingId;
      }

      id = R.id.tvSelectorCount;
      CustomRegularTextView tvSelectorCount = ViewBindings.findChildViewById(view, R.id.tvSelectorCount);
      if (tvSelectorCount == null) {
        break missingId;
      }

      id = R.id.tvSelectorNext;
      CustomRegularTextView tvSelectorNext = ViewBindings.findChildViewById(view, R.id.tvSelectorNext);
      if (tvSelectorNext == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewQrCodeImageSelect;
      View viewQrCodeImageSelect = ViewBindings.findChildViewById(view, R.id.viewQrCodeImageSelect);
      if (viewQrCodeImageSelect == null) {
        break missingId;
      }

      id = R.id.viewQrCodeTextSelect;
      View viewQrCodeTextSelect = ViewBindings.findChildViewById(view, R.id.viewQrCodeTextSelect);
      if (viewQrCodeTextSelect == null) {
        break missingId;
      }

      id = R.id.viewRewardPoints;
      RewardPointsView viewRewardPoints = ViewBindings.findChildViewById(view, R.id.viewRewardPoints);
      if (viewRewardPoints == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every argument is non-null; the root view is
      // passed both as root and as rootRelative.
      return new ActivityMediaSelectBinding((RelativeLayout) view, adLayout, btnContunieQrCode,
          clArtPhotographyTip, clQrCodeFuncSelect, etPrompt, flOtherPage, getMoreMediaTipView,
          ivArtPhotographyTip, ivArtTip, ivBack, ivDebug, ivLoading, rootRelative, mediaViewPager,
          recyclerViewSelector, rlArtPhotographyTip, rlContunieQrCode, rlDebug, rlLoading,
          rlSelectorTab, rlTopNav, tvArtPhotographyTip, tvPointsCost, tvQrCodeImage, tvQrCodeText,
          tvSelectorCount, tvSelectorNext, tvTitle, viewQrCodeImageSelect, viewQrCodeTextSelect,
          viewRewardPoints);
    }
    // Reached only through a break, with id set to the lookup that failed; getResourceName turns
    // it into a readable name in the package:type/entry form for the message.
    String missingId = view.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the missing id's name; nothing partially built is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent and without attaching, so the layout's root gets no layout params from
   * a parent.
   */
  public static ActivityMediaSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it to parent, then binds; a non-null parent is
   * required when attachToParent is true, since it is dereferenced to add the view.
   */
  public static ActivityMediaSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which is what bind needs; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_media_select, parent, false);
    // Attaching is done by hand after inflation and before bind checks the children, so if bind
    // then throws, the view stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the same view that was passed to bind, also reachable as rootRelative.
   */
  public RelativeLayout getRoot() {
    return root;
  }
}
