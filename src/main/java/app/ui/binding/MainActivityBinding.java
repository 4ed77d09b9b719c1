/*
 * Collects the views of the main activity screen into one immutable holder. inflate builds the
 * activity_main tree, optionally adds it to a parent, then calls bind. bind resolves twenty-three
 * children by id under the root and returns them together with the root itself. Any child not
 * found ends bind with an exception naming it, so a returned binding has no null field.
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

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.HomeHistoryDeleteStateFunView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class MainActivityBinding {
  /**
   * The root of the inflated or given tree, cast to RelativeLayout during bind.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout adLayout;

  public final ConstraintLayout bottomNav;

  public final HomeHistoryDeleteStateFunView deleteNav;

  public final RelativeLayout container;

  public final FrameLayout loadingContainer;

  public final FrameLayout otherContainer;

  public final ImageView collectionButton;

  public final ImageView drawButton;

  public final ImageView toTopButton;

  public final ImageView debugIcon;

  public final ImageView artworkIcon;

  public final ImageView homeIcon;

  public final ImageView projectIcon;

  public final ImageView loadingIcon;

  public final RelativeLayout debugArea;

  public final RelativeLayout stopServiceTip;

  public final RelativeLayout twinsViewContainer;

  /**
   * Same object as rootView and getRoot(): bind assigns the root itself to this field instead of
   * looking up a child.
   */
  public final RelativeLayout containerRoot;

  public final CustomRegularTextView artworkText;

  public final CustomRegularTextView complaintText;

  public final CustomRegularTextView debugText;

  public final CustomRegularTextView homeText;

  public final CustomRegularTextView projectText;

  public final TextView untestedFuncWarning;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * many parameters share a type, so an argument swap in bind would still compile and silently
   * misassign fields.
   */
  private MainActivityBinding(RelativeLayout rootView, RelativeLayout adLayout,
      ConstraintLayout bottomNav, HomeHistoryDeleteStateFunView deleteNav,
      RelativeLayout container, FrameLayout loadingContainer, FrameLayout otherContainer,
      ImageView collectionButton, ImageView drawButton, ImageView toTopButton, ImageView debugIcon,
      ImageView artworkIcon, ImageView homeIcon, ImageView projectIcon, ImageView loadingIcon,
      RelativeLayout debugArea, RelativeLayout stopServiceTip, RelativeLayout twinsViewContainer,
      RelativeLayout containerRoot, CustomRegularTextView artworkText,
      CustomRegularTextView complaintText, CustomRegularTextView debugText,
      CustomRegularTextView homeText, CustomRegularTextView projectText,
      TextView untestedFuncWarning) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bottomNav = bottomNav;
    this.deleteNav = deleteNav;
    this.container = container;
    this.loadingContainer = loadingContainer;
    this.otherContainer = otherContainer;
    this.collectionButton = collectionButton;
    this.drawButton = drawButton;
    this.toTopButton = toTopButton;
    this.debugIcon = debugIcon;
    this.artworkIcon = artworkIcon;
    this.homeIcon = homeIcon;
    this.projectIcon = projectIcon;
    this.loadingIcon = loadingIcon;
    this.debugArea = debugArea;
    this.stopServiceTip = stopServiceTip;
    this.twinsViewContainer = twinsViewContainer;
    this.containerRoot = containerRoot;
    this.artworkText = artworkText;
    this.complaintText = complaintText;
    this.debugText = debugText;
    this.homeText = homeText;
    this.projectText = projectText;
    this.untestedFuncWarning = untestedFuncWarning;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  public static MainActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when parent is set, so inflate returns the inflated root and not
    // parent; parent only supplies layout params, and the optional attach is done by addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException; because the
    // view is added before bind runs, a bind failure leaves it attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainActivityBinding bind(View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so a break leaves it naming the first view not found and
      // the remaining lookups are skipped.
      id = R.id.ad_layout;
      RelativeLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.clBottomNav;
      ConstraintLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.clDeleteNav;
      // findChildViewById is generic, so the cast to HomeHistoryDeleteStateFunView happens at this
      // assignment; a node of another class under clDeleteNav throws ClassCastException instead of
      // the missing-view exception.
      HomeHistoryDeleteStateFunView deleteNav = ViewBindings.findChildViewById(rootView, id);
      if (deleteNav == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flLoading;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.flOtherContain;
      FrameLayout otherContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherContainer == null) {
        break missingId;
      }

      id = R.id.ivBtnCollection;
      ImageView collectionButton = ViewBindings.findChildViewById(rootView, id);
      if (collectionButton == null) {
        break missingId;
      }

      id = R.id.ivBtnDraw;
      ImageView drawButton = ViewBindings.findChildViewById(rootView, id);
      if (drawButton == null) {
        break missingId;
      }

      id = R.id.ivBtnToTop;
      ImageView toTopButton = ViewBindings.findChildViewById(rootView, id);
      if (toTopButton == null) {
        break missingId;
      }

      id = R.id.ivDebug;
      ImageView debugIcon = ViewBindings.findChildViewById(rootView, id);
      if (debugIcon == null) {
        break missingId;
      }

      id = R.id.ivIconArtwork;
      ImageView artworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (artworkIcon == null) {
        break missingId;
      }

      id = R.id.ivIconHome;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.ivIconProject;
      ImageView projectIcon = ViewBindings.findChildViewById(rootView, id);
      if (projectIcon == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.rlDebugArea;
      RelativeLayout debugArea = ViewBindings.findChildViewById(rootView, id);
      if (debugArea == null) {
        break missingId;
      }

      id = R.id.rlStopServiceTip;
      RelativeLayout stopServiceTip = ViewBindings.findChildViewById(rootView, id);
      if (stopServiceTip == null) {
        break missingId;
      }

      id = R.id.rlTwinsViewContain;
      RelativeLayout twinsViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (twinsViewContainer == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups, so a root of another type throws
      // ClassCastException at this point once the first seventeen lookups have succeeded.
      RelativeLayout containerRoot = (RelativeLayout) rootView;

      id = R.id.tvArtwork;
      CustomRegularTextView artworkText = ViewBindings.findChildViewById(rootView, id);
      if (artworkText == null) {
        break missingId;
      }

      id = R.id.tvComplaint;
      CustomRegularTextView complaintText = ViewBindings.findChildViewById(rootView, id);
      if (complaintText == null) {
        break missingId;
      }

      id = R.id.tvDebug;
      CustomRegularTextView debugText = ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }

      id = R.id.tvHome;
      CustomRegularTextView homeText = ViewBindings.findChildViewById(rootView, id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.tvProject;
      CustomRegularTextView projectText = ViewBindings.findChildViewById(rootView, id);
      if (projectText == null) {
        break missingId;
      }

      id = R.id.tvUntestedFuncWarning;
      // This is the last lookup, so its absence is reported only when every other child was found.
      TextView untestedFuncWarning = ViewBindings.findChildViewById(rootView, id);
      if (untestedFuncWarning == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; rootView and containerRoot are
      // the same view.
      return new MainActivityBinding((RelativeLayout) rootView, adLayout, bottomNav, deleteNav,
          container, loadingContainer, otherContainer, collectionButton, drawButton, toTopButton,
          debugIcon, artworkIcon, homeIcon, projectIcon, loadingIcon, debugArea, stopServiceTip,
          twinsViewContainer, containerRoot, artworkText, complaintText, debugText, homeText,
          projectText, untestedFuncWarning);
    }
    // getResourceName gives the full package:type/entry name of the failed id for the message; if
    // the id had no resource entry it would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
