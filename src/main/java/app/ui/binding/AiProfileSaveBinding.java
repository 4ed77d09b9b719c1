/*
 * Holds typed references to the twenty child views of the activity_ai_profile_save layout, so
 * callers can reach them without their own lookups. Both inflate overloads inflate that layout and
 * pass its root to bind. bind looks up each child by id in a fixed order and either builds the
 * holder or throws, naming the first id it could not find. Every field is final and set once in
 * the private constructor, so each view a holder exposes was found non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.CustomViewPager;
import com.dranonix.art.generator.view.savepage.ExportSettingsView;
import com.dranonix.unidream.ai.drawing.R;

public final class AiProfileSaveBinding {
  /**
   * The layout's top-level view. bind casts it to RelativeLayout only after every lookup has
   * passed, so a root of another type fails there with a ClassCastException.
   */
  private final RelativeLayout rootView;

  public final LinearLayout editVideoButton;

  public final LinearLayout img2ImgButton;

  public final LinearLayout movePicButton;

  public final LinearLayout retouchButton;

  public final ImageView saveButton;

  public final ImageView saveVideoButton;

  public final LinearLayout shareButton;

  public final LinearLayout shareVideoButton;

  public final ExportSettingsView imageExportSettings;

  public final ImageView backIcon;

  public final ImageView shareIcon;

  public final ImageView shareVideoIcon;

  public final ImageView homeIcon;

  public final ImageView retouchDot;

  public final LinearLayout dynamicStaticToggle;

  public final RelativeLayout imageBottomBar;

  public final RelativeLayout videoBottomBar;

  public final CustomRegularTextView dynamicStateText;

  public final CustomRegularTextView staticStateText;

  public final CustomViewPager pager;

  /**
   * Many parameters share a type (eight ImageViews, seven LinearLayouts), so swapping two of them
   * in a call would still compile but wire the wrong view to a field.
   */
  private AiProfileSaveBinding(RelativeLayout rootView, LinearLayout editVideoButton,
      LinearLayout img2ImgButton, LinearLayout movePicButton, LinearLayout retouchButton,
      ImageView saveButton, ImageView saveVideoButton, LinearLayout shareButton,
      LinearLayout shareVideoButton, ExportSettingsView imageExportSettings, ImageView backIcon,
      ImageView shareIcon, ImageView shareVideoIcon, ImageView homeIcon, ImageView retouchDot,
      LinearLayout dynamicStaticToggle, RelativeLayout imageBottomBar, RelativeLayout videoBottomBar,
      CustomRegularTextView dynamicStateText, CustomRegularTextView staticStateText,
      CustomViewPager pager) {
    this.rootView = rootView;
    this.editVideoButton = editVideoButton;
    this.img2ImgButton = img2ImgButton;
    this.movePicButton = movePicButton;
    this.retouchButton = retouchButton;
    this.saveButton = saveButton;
    this.saveVideoButton = saveVideoButton;
    this.shareButton = shareButton;
    this.shareVideoButton = shareVideoButton;
    this.imageExportSettings = imageExportSettings;
    this.backIcon = backIcon;
    this.shareIcon = shareIcon;
    this.shareVideoIcon = shareVideoIcon;
    this.homeIcon = homeIcon;
    this.retouchDot = retouchDot;
    this.dynamicStaticToggle = dynamicStaticToggle;
    this.imageBottomBar = imageBottomBar;
    this.videoBottomBar = videoBottomBar;
    this.dynamicStateText = dynamicStateText;
    this.staticStateText = staticStateText;
    this.pager = pager;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a parent, and the caller has to place
   * it.
   */
  public static AiProfileSaveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it
   * directly.
   */
  public static AiProfileSaveBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and attaching by hand below lets parent supply the root's layout
    // parameters while the value returned stays the inflated root rather than parent.
    View root = inflater.inflate(R.layout.activity_ai_profile_save, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if a view is missing, the root is already inside
      // parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AiProfileSaveBinding bind(View rootView) {
    // Records the id of each required view so a missing one can be reported by name.
    int id;
    // A break leaves this block without reaching the return and falls through to the throw. At
    // that point id holds the last id assigned, which is the one whose lookup failed.
    missingId: {
      // Lookups stop at the first miss, so only one missing id is reported even when several are
      // absent.
      id = R.id.btnEditVideo;
      LinearLayout editVideoButton = ViewBindings.findChildViewById(rootView, R.id.btnEditVideo);
      if (editVideoButton == null) {
        break missingId;
      }

      id = R.id.btnImg2Img;
      LinearLayout img2ImgButton = ViewBindings.findChildViewById(rootView, R.id.btnImg2Img);
      if (img2ImgButton == null) {
        break missingId;
      }

      id = R.id.btnMovePic;
      LinearLayout movePicButton = ViewBindings.findChildViewById(rootView, R.id.btnMovePic);
      if (movePicButton == null) {
        break missingId;
      }

      id = R.id.btnRetouch;
      LinearLayout retouchButton = ViewBindings.findChildViewById(rootView, R.id.btnRetouch);
      if (retouchButton == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ImageView saveButton = ViewBindings.findChildViewById(rootView, R.id.btnSave);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.btnSaveVideo;
      ImageView saveVideoButton = ViewBindings.findChildViewById(rootView, R.id.btnSaveVideo);
      if (saveVideoButton == null) {
        break missingId;
      }

      id = R.id.btnShare;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, R.id.btnShare);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.btnShareVideo;
      LinearLayout shareVideoButton = ViewBindings.findChildViewById(rootView, R.id.btnShareVideo);
      if (shareVideoButton == null) {
        break missingId;
      }

      id = R.id.imageExportSetting;
      ExportSettingsView imageExportSettings = ViewBindings.findChildViewById(rootView, R.id.imageExportSetting);
      if (imageExportSettings == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, R.id.ivBack);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivBtnShare;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, R.id.ivBtnShare);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.ivBtnShareVideo;
      ImageView shareVideoIcon = ViewBindings.findChildViewById(rootView, R.id.ivBtnShareVideo);
      if (shareVideoIcon == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, R.id.ivHome);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.ivRetouchDot;
      ImageView retouchDot = ViewBindings.findChildViewById(rootView, R.id.ivRetouchDot);
      if (retouchDot == null) {
        break missingId;
      }

      id = R.id.llDynamicStaticState;
      LinearLayout dynamicStaticToggle = ViewBindings.findChildViewById(rootView, R.id.llDynamicStaticState);
      if (dynamicStaticToggle == null) {
        break missingId;
      }

      id = R.id.rl_bottom_fun_image;
      RelativeLayout imageBottomBar = ViewBindings.findChildViewById(rootView, R.id.rl_bottom_fun_image);
      if (imageBottomBar == null) {
        break missingId;
      }

      id = R.id.rl_bottom_fun_video;
      RelativeLayout videoBottomBar = ViewBindings.findChildViewById(rootView, R.id.rl_bottom_fun_video);
      if (videoBottomBar == null) {
        break missingId;
      }

      id = R.id.tvBtnDynamicState;
      CustomRegularTextView dynamicStateText = ViewBindings.findChildViewById(rootView, R.id.tvBtnDynamicState);
      if (dynamicStateText == null) {
        break missingId;
      }

      id = R.id.tvBtnStaticState;
      CustomRegularTextView staticStateText = ViewBindings.findChildViewById(rootView, R.id.tvBtnStaticState);
      if (staticStateText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (pager == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null.
      return new AiProfileSaveBinding((RelativeLayout) rootView, editVideoButton, img2ImgButton,
          movePicButton, retouchButton, saveButton, saveVideoButton, shareButton, shareVideoButton,
          imageExportSettings, backIcon, shareIcon, shareVideoIcon, homeIcon, retouchDot,
          dynamicStaticToggle, imageBottomBar, videoBottomBar, dynamicStateText, staticStateText,
          pager);
    }
    // getResourceName yields the full package:type/entry name. Example: if btnEditVideo through
    // ivRetouchDot are all found but llDynamicStaticState is absent, id equals
    // R.id.llDynamicStaticState at the break, and the message ends with that full name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout change that drops or renames any of these ids surfaces here the first time bind
    // runs, not later when the view is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
