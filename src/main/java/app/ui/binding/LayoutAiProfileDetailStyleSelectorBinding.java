/*
 * Binds a style selector panel whose root is a FrameLayout. It exposes a container, cancel and VIP
 * icons, a style list, create controls, count, style and title texts, and an add icon. inflate
 * creates the panel and passes its root to bind. bind looks up the children in order and throws at
 * the first one missing. contentFrame is the root itself rather than a child looked up by id, so
 * the constructor receives the same FrameLayout twice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;

public final class LayoutAiProfileDetailStyleSelectorBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContain;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivVipIcon;

  /**
   * The same object as rootView, exposed publicly under this field name.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlBtnCreate;

  @NonNull
  public final RelativeLayout rlCreateNav;

  @NonNull
  public final CustomRegularTextView tvCardCount;

  @NonNull
  public final CustomBoldTextView tvSelectedStyle;

  @NonNull
  public final CustomBoldTextView tvTitle;

  @NonNull
  public final ImageView vipBtnAdd;

  private LayoutAiProfileDetailStyleSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContain, @NonNull ImageView ivCancel,
      @NonNull ImageView ivVipIcon, @NonNull FrameLayout contentFrame,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlBtnCreate,
      @NonNull RelativeLayout rlCreateNav, @NonNull CustomRegularTextView tvCardCount,
      @NonNull CustomBoldTextView tvSelectedStyle, @NonNull CustomBoldTextView tvTitle,
      @NonNull ImageView vipBtnAdd) {
    this.rootView = rootView;
    this.clContain = clContain;
    this.ivCancel = ivCancel;
    this.ivVipIcon = ivVipIcon;
    this.contentFrame = contentFrame;
    this.recyclerView = recyclerView;
    this.rlBtnCreate = rlBtnCreate;
    this.rlCreateNav = rlCreateNav;
    this.tvCardCount = tvCardCount;
    this.tvSelectedStyle = tvSelectedStyle;
    this.tvTitle = tvTitle;
    this.vipBtnAdd = vipBtnAdd;
  }

  @NonNull
  public static LayoutAiProfileDetailStyleSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params apply, but attaching happens only below, and attaching requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_ai_profile_detail_style_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiProfileDetailStyleSelectorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned before each child lookup, so a break names the first missing child. If
    // ivVipIcon is absent, clContain and ivCancel pass, and the error reports ivVipIcon.
    missingId: {
      id = R.id.clContain;
      ConstraintLayout clContain = ViewBindings.findChildViewById(rootView, id);
      if (clContain == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivVipIcon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      // Casts the root instead of searching for a child, so no id check applies. The cast runs
      // after the first three lookups, so a missing clContain is reported before a non-FrameLayout
      // root is noticed. A wrong root type throws ClassCastException at this line.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.recyclerView;
      // The id is set again before this lookup, so a failure here reports recyclerView and not
      // ivVipIcon, which id held before the root cast.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlBtnCreate;
      RelativeLayout rlBtnCreate = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnCreate == null) {
        break missingId;
      }

      id = R.id.rlCreateNav;
      RelativeLayout rlCreateNav = ViewBindings.findChildViewById(rootView, id);
      if (rlCreateNav == null) {
        break missingId;
      }

      id = R.id.tvCardCount;
      // tvCardCount is a regular-weight text view, and the lookup cast requires the view with this
      // id to be exactly that class or a subclass.
      CustomRegularTextView tvCardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCardCount == null) {
        break missingId;
      }

      id = R.id.tvSelectedStyle;
      CustomBoldTextView tvSelectedStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedStyle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vipBtnAdd;
      // Last of the nine id lookups. A missing vipBtnAdd breaks with id set to it.
      ImageView vipBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (vipBtnAdd == null) {
        break missingId;
      }

      // contentFrame fills both the private rootView and the public contentFrame fields, so they
      // refer to the same view.
      return new LayoutAiProfileDetailStyleSelectorBinding(contentFrame, clContain,
          ivCancel, ivVipIcon, contentFrame, recyclerView, rlBtnCreate, rlCreateNav, tvCardCount,
          tvSelectedStyle, tvTitle, vipBtnAdd);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
