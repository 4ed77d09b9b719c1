/*
 * Gives typed access to the eight children of the R.layout.activity_save_full hierarchy. Either
 * inflate overload ends in bind: the one-argument form uses no parent and never attaches, and the
 * three-argument form inflates detached and may add the root to a parent. bind resolves the child
 * ids in field order, throws naming the first one that is absent, and otherwise builds an instance
 * whose final fields all hold views.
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
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.wallpaper.WallPaperView;
import com.dranonix.unidream.ai.drawing.R;

public final class SaveFullBinding {
  /**
   * Returned by getRoot; this is the view to pass as a screen's content when it was inflated with
   * no parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout btnFull;

  @NonNull
  public final FrameLayout btnPhone;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flFull;

  @NonNull
  public final FrameLayout flWallPaperPhone;

  @NonNull
  public final ImageView ivFullImage;

  /**
   * Its declared type is WallPaperView, so an element with this id but a different class fails
   * when the lookup result is assigned, rather than reaching this field.
   */
  @NonNull
  public final WallPaperView vWallPaper;

  private SaveFullBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull FrameLayout btnFull, @NonNull FrameLayout btnPhone,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flFull,
      @NonNull FrameLayout flWallPaperPhone, @NonNull ImageView ivFullImage,
      @NonNull WallPaperView vWallPaper) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFull = btnFull;
    this.btnPhone = btnPhone;
    this.flContainer = flContainer;
    this.flFull = flFull;
    this.flWallPaperPhone = flWallPaperPhone;
    this.ivFullImage = ivFullImage;
    this.vWallPaper = vWallPaper;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false, so the root gets no
   * layout params from a parent and is not attached.
   */
  @NonNull
  public static SaveFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the new root rather than parent, which is what bind needs to
    // search.
    View root = inflater.inflate(R.layout.activity_save_full, parent, false);
    if (attachToParent) {
      // A requested attach happens here, after inflation, and needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveFullBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block to the throw; id still holds the id of the
    // failed lookup.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFull;
      FrameLayout btnFull = ViewBindings.findChildViewById(rootView, id);
      if (btnFull == null) {
        break missingId;
      }

      id = R.id.btnPhone;
      FrameLayout btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.flFull;
      FrameLayout flFull = ViewBindings.findChildViewById(rootView, id);
      if (flFull == null) {
        break missingId;
      }

      id = R.id.flWallPaperPhone;
      FrameLayout flWallPaperPhone = ViewBindings.findChildViewById(rootView, id);
      if (flWallPaperPhone == null) {
        break missingId;
      }

      id = R.id.ivFullImage;
      ImageView ivFullImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFullImage == null) {
        break missingId;
      }

      id = R.id.vWallPaper;
      WallPaperView vWallPaper = ViewBindings.findChildViewById(rootView, id);
      if (vWallPaper == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException even
      // though all eight children were found.
      return new SaveFullBinding((RelativeLayout) rootView, btnClose, btnFull, btnPhone,
          flContainer, flFull, flWallPaperPhone, ivFullImage, vWallPaper);
    }
    // Example: if btnClose through flFull are found but flWallPaperPhone is absent, id is
    // R.id.flWallPaperPhone here, and ivFullImage and vWallPaper are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
