/*
 * Groups the root and six child views of the dialog_pro_use_style popup so code can reach them
 * through one object; the caller finds each view and passes it to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranonix.art.generator.view.CustomMediumTextView;

/**
 * The views of dialog_pro_use_style, looked up by ProUseStyleDialog inside its popup.
 */
public final class DialogProUseStyleBinding {
  /**
   * Public and also returned by getRoot; nothing here checks that the other views sit under it or
   * that any argument is non-null.
   */
  public final View rootView;

  public final ImageView ivCancel;

  public final LinearLayout llMessage;

  public final CustomMediumTextView tvBtnImg2Img;

  public final CustomMediumTextView tvBtnText2Image;

  public final CustomMediumTextView tvMessage;

  public final CustomMediumTextView tvTitle;

  public DialogProUseStyleBinding(final View rootView, final ImageView ivCancel,
      final LinearLayout llMessage, final CustomMediumTextView tvBtnImg2Img,
      final CustomMediumTextView tvBtnText2Image, final CustomMediumTextView tvMessage,
      final CustomMediumTextView tvTitle) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.llMessage = llMessage;
    this.tvBtnImg2Img = tvBtnImg2Img;
    this.tvBtnText2Image = tvBtnText2Image;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  public View getRoot() {
    return rootView;
  }
}
