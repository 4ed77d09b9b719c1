/*
 * Wraps the history page layout, a relative layout holding a top bar with delete and settings
 * buttons, a tip icon, a horizontal scroller, a delete-state nav view, a title text and a
 * ViewPager2. inflate builds the layout and passes its root to bind. bind resolves each child by
 * ID in a fixed order and stores them in public final fields. It fails on the first child it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.HomeHistoryDeleteStateNavView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


public final class HomeHistoryPageBinding {
  private final RelativeLayout rootView;

  public final ImageView ivBtnDeleteFunc;

  public final ImageView ivBtnSetting;

  public final ImageView ivTipIcon;

  public final LinearLayout llTopBar;

  public final HomeHistoryDeleteStateNavView navTopDeleteView;

  public final RelativeLayout rlTopNav;

  public final HorizontalScrollView scrollViewTopBar;

  public final CustomRegularTextView tvProjectTitle;

  public final ViewPager2 vpProject;

  private HomeHistoryPageBinding(RelativeLayout rootView, ImageView ivBtnDeleteFunc,
      ImageView ivBtnSetting, ImageView ivTipIcon, LinearLayout llTopBar,
      HomeHistoryDeleteStateNavView navTopDeleteView, RelativeLayout rlTopNav,
      HorizontalScrollView scrollViewTopBar, CustomRegularTextView tvProjectTitle,
      ViewPager2 vpProject) {
    this.rootView = rootView;
    this.ivBtnDeleteFunc = ivBtnDeleteFunc;
    this.ivBtnSetting = ivBtnSetting;
    this.ivTipIcon = ivTipIcon;
    this.llTopBar = llTopBar;
    this.navTopDeleteView = navTopDeleteView;
    this.rlTopNav = rlTopNav;
    this.scrollViewTopBar = scrollViewTopBar;
    this.tvProjectTitle = tvProjectTitle;
    this.vpProject = vpProject;
  }

  public static HomeHistoryPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching, then calling addView only when asked, means a non-null parent
    // still lends its layout params; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_home_history_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeHistoryPageBinding bind(View rootView) {
    // id is overwritten just before each lookup, so when any check fails it still names the view
    // that was not found. For example, if the first three views exist but llTopBar does not, id
    // equals R.id.llTopBar at the throw.
    int id;
    id = R.id.ivBtnDeleteFunc;
    // Each lookup sits inside the previous null check, so views after the first missing one are
    // never searched for.
    ImageView ivBtnDeleteFunc = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBtnDeleteFunc);
    if (ivBtnDeleteFunc != null) {
      id = R.id.ivBtnSetting;
      ImageView ivBtnSetting = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBtnSetting);
      if (ivBtnSetting != null) {
        id = R.id.ivTipIcon;
        ImageView ivTipIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivTipIcon);
        if (ivTipIcon != null) {
          id = R.id.llTopBar;
          LinearLayout llTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llTopBar);
          if (llTopBar != null) {
            id = R.id.navTopDeleteView;
            HomeHistoryDeleteStateNavView navTopDeleteView = (HomeHistoryDeleteStateNavView) ViewBindings.findChildViewById(rootView, R.id.navTopDeleteView);
            if (navTopDeleteView != null) {
              id = R.id.rlTopNav;
              RelativeLayout rlTopNav = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlTopNav);
              if (rlTopNav != null) {
                id = R.id.scrollViewTopBar;
                HorizontalScrollView scrollViewTopBar = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollViewTopBar);
                if (scrollViewTopBar != null) {
                  id = R.id.tvProjectTitle;
                  CustomRegularTextView tvProjectTitle = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, R.id.tvProjectTitle);
                  if (tvProjectTitle != null) {
                    id = R.id.vpProject;
                    ViewPager2 vpProject = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.vpProject);
                    if (vpProject != null) {
                      // The root cast runs only after all nine children are found; a root that is
                      // not a RelativeLayout then throws ClassCastException rather than the
                      // missing-view error.
                      return new HomeHistoryPageBinding((RelativeLayout) rootView, ivBtnDeleteFunc, ivBtnSetting, ivTipIcon, llTopBar, navTopDeleteView, rlTopNav, scrollViewTopBar, tvProjectTitle, vpProject);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // An ID with no resource would instead raise Resources.NotFoundException.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
