package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dranonix.unidream.ai.drawing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;


/**
 * View binding for the FavorPoseItem layout.
 * This class provides type-safe access to views in the item_favor_pose.xml layout file.
 * It supports both inflating the view and binding to an existing view.
 *
 * <p>Layout Features: - Pose thumbnail display - Pose name display - Action buttons (edit,
 * select, settings) - Use button with shadow overlay - Cover view over the whole item
 */
public final class FavorPoseItemBinding {

  // ==================================================================================
  // Private Fields
  // ==================================================================================

  /** The root view of the layout */
  @NonNull private final ConstraintLayout rootView;

  // ==================================================================================
  // Public Fields - View References
  // ==================================================================================

  /** Button for editing the pose */
  @NonNull public final ImageView editPoseButton;

  /** Button for selecting the pose */
  @NonNull public final ImageView selectButton;

  /** Settings button for pose configuration */
  @NonNull public final ImageView settingButton;

  /** Use button */
  @NonNull public final TextView useButton;

  /** Cover view for the entire pose item */
  @NonNull public final View coverView;

  /** Container for the Name and settings button */
  @NonNull public final FrameLayout nameAndSettingContainer;

  /** Container for the pose image */
  @NonNull public final ConstraintLayout poseContainer;

  /** Main thumbnail image view for the pose */
  @NonNull public final RoundedImageView poseThumbnail;

  /** Text view displaying the pose name or label */
  @NonNull public final TextView poseNameText;

  /** Shadow view */
  @NonNull public final View shadowView;

  /** Text label for the use button on the shadow */
  @NonNull public final TextView shadowUseText;

  // ==================================================================================
  // Constructor
  // ==================================================================================

  /**
   * Private constructor that initializes all view references. Use the static factory methods
   * instead of calling this constructor directly.
   */
  private FavorPoseItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView editPoseButton,
      @NonNull ImageView selectButton,
      @NonNull ImageView settingButton,
      @NonNull TextView textView,
      @NonNull View bottomBar,
      @NonNull FrameLayout bottomBar2,
      @NonNull ConstraintLayout main,
      @NonNull RoundedImageView smallPicture,
      @NonNull TextView textView2,
      @NonNull View center,
      @NonNull TextView centerText2) {
    // Parameter names do not match the fields they fill. textView becomes useButton, bottomBar
    // becomes coverView, bottomBar2 the name container, main the pose container, smallPicture the
    // thumbnail, textView2 the name text, center the shadow and centerText2 its label. Arguments
    // are matched by position only.
    this.rootView = rootView;
    this.editPoseButton = editPoseButton;
    this.selectButton = selectButton;
    this.settingButton = settingButton;
    this.useButton = textView;
    this.coverView = bottomBar;
    this.nameAndSettingContainer = bottomBar2;
    this.poseContainer = main;
    this.poseThumbnail = smallPicture;
    this.poseNameText = textView2;
    this.shadowView = center;
    this.shadowUseText = centerText2;
  }

  // ==================================================================================
  // Factory Methods - Binding
  // ==================================================================================

  /**
   * Binds the given root view to create a FavorPoseItemBinding instance. This method finds and
   * assigns references to all the views defined in the layout.
   *
   * @param rootView The root view to bind (should be the inflated item_favor_pose layout)
   * @return A new FavorPoseItemBinding instance
   * @throws NullPointerException if any required view is missing from the layout
   */
  @NonNull
  public static FavorPoseItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is read only after a break, so the message names
    // the first missing view.
    int id;
    // A missing view breaks out of the block with its id for the error message
    missingId:
    {
      id = R.id.btn_edit_pose;
      ImageView editPoseButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_edit_pose);
      if (editPoseButton == null) {
        break missingId;
      }

      id = R.id.btn_select;
      ImageView selectButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_select);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageView settingButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_setting);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.btn_use;
      TextView useButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_use);
      if (useButton == null) {
        break missingId;
      }

      id = R.id.cover_whole_item;
      // cover_whole_item and shadow are bound as plain View, so any widget type with these ids is
      // accepted without a cast.
      View coverView = ViewBindings.findChildViewById(rootView, R.id.cover_whole_item);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.fl_name_and_setting;
      FrameLayout nameAndSettingContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_name_and_setting);
      if (nameAndSettingContainer == null) {
        break missingId;
      }

      id = R.id.iv_pose;
      // Despite its id, iv_pose is bound as a ConstraintLayout. The layout must declare it as one,
      // or this cast throws ClassCastException.
      ConstraintLayout poseContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.iv_pose);
      if (poseContainer == null) {
        break missingId;
      }

      id = R.id.iv_pose_thumbnail;
      RoundedImageView poseThumbnail =
          (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.iv_pose_thumbnail);
      if (poseThumbnail == null) {
        break missingId;
      }

      id = R.id.pose_name;
      TextView poseNameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.pose_name);
      if (poseNameText == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadowView = ViewBindings.findChildViewById(rootView, R.id.shadow);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.shadow_btn_use;
      TextView shadowUseText = (TextView) ViewBindings.findChildViewById(rootView, R.id.shadow_btn_use);
      if (shadowUseText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // all children were found.
      return new FavorPoseItemBinding(
          (ConstraintLayout) rootView,
          editPoseButton,
          selectButton,
          settingButton,
          useButton,
          coverView,
          nameAndSettingContainer,
          poseContainer,
          poseThumbnail,
          poseNameText,
          shadowView,
          shadowUseText);
    }
    // Labels and local variables live in separate namespaces in Java, so this String may share the
    // label's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // ==================================================================================
  // Factory Methods - Inflation
  // ==================================================================================

  /**
   * Inflates the FavorPoseItem layout and returns a new FavorPoseItemBinding instance.
   *
   * @param inflater The LayoutInflater to use
   * @return A new FavorPoseItemBinding instance with the inflated layout
   */
  @NonNull
  public static FavorPoseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the FavorPoseItem layout with optional parent and attachment control.
   *
   * @param inflater The LayoutInflater to use
   * @param parent The parent view group (optional)
   * @param attachToParent Whether to attach the inflated view to the parent
   * @return A new FavorPoseItemBinding instance with the inflated layout
   */
  @NonNull
  public static FavorPoseItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root rather than parent, which
    // bind() requires. parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.item_favor_pose, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  // ==================================================================================
  // Public Methods
  // ==================================================================================

  /**
   * Returns the root view of this binding.
   *
   * @return The root ConstraintLayout view
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
