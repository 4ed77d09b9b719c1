package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.view.NestedScrollableHost;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * Exposes seven typed children of R.layout.dialog_dream_style_choose, whose root is a
 * RelativeLayout, including a RecyclerView, a ViewPager2 and a NestedScrollableHost. The inflate
 * overloads build the view tree and pass it to bind. bind finds each child by id in a fixed order,
 * casts it to its declared type, and builds the instance through the private constructor. If any
 * id has no view, bind throws a NullPointerException naming that id. A cast to the wrong type
 * throws ClassCastException instead. Either way, no partly filled instance escapes.
 */
public final class DreamStyleChooseDialogBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final NestedScrollableHost nsHost;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final RecyclerView rvStyleGroup;

  @NonNull
  public final View viewBg;

  @NonNull
  public final ViewPager2 vpStyle;

  private DreamStyleChooseDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull FrameLayout flContainer,
      @NonNull NestedScrollableHost nsHost, @NonNull RelativeLayout rlContain,
      @NonNull RecyclerView rvStyleGroup, @NonNull View viewBg, @NonNull ViewPager2 vpStyle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.flContainer = flContainer;
    this.nsHost = nsHost;
    this.rlContain = rlContain;
    this.rvStyleGroup = rvStyleGroup;
    this.viewBg = viewBg;
    this.vpStyle = vpStyle;
  }

  @NonNull
  public static DreamStyleChooseDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups go btnClose, flContainer, nsHost, rl_contain, rvStyleGroup, view_bg, vpStyle. If
    // nsHost and vpStyle are both absent, the error names nsHost.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.nsHost;
      // The cast requires the view at nsHost to be a NestedScrollableHost or a subclass of it.
      NestedScrollableHost nsHost = (NestedScrollableHost) ViewBindings.findChildViewById(rootView, id);
      if (nsHost == null) {
        break missingId;
      }

      id = R.id.rl_contain;
      RelativeLayout rlContain = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.rvStyleGroup;
      RecyclerView rvStyleGroup = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvStyleGroup == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // Kept as a plain View without a cast, so only its presence is checked.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.vpStyle;
      // The ViewPager2 cast fails with ClassCastException if another widget type sits at vpStyle.
      ViewPager2 vpStyle = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpStyle == null) {
        break missingId;
      }

      // Every argument here has passed its null check. Only the root cast can still fail, if
      // rootView is not a RelativeLayout.
      return new DreamStyleChooseDialogBinding((RelativeLayout) rootView, btnClose, flContainer,
          nsHost, rlContain, rvStyleGroup, viewBg, vpStyle);
    }
    // The name comes from the view's own Resources, so it reflects the package that defines the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DreamStyleChooseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent is given, so nothing is attached and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DreamStyleChooseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attachment is done separately below so that bind still
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_dream_style_choose, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }
}
