/*
 * Wraps the activity_generative_save layout, whose root is a RelativeLayout, and exposes
 * twenty-six required descendants in public final fields. inflate builds the tree, with or without
 * a parent, and hands it to bind. bind searches for each id in a fixed order that runs
 * alphabetically by id name. It returns a binding only when every view is present, and otherwise
 * throws an exception that names the first absent id. Three orders exist for the same views (field
 * declarations, constructor parameters and lookups), and they do not match. A view added to the
 * layout therefore has to be added in all three places consistently.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class GenerativeSaveBinding {
    /**
     * Holds the root passed to bind, cast to RelativeLayout without a check. getRoot returns this
     * object, and every other field is a descendant of it.
     */
    private final RelativeLayout rootView;

    /**
     * Bound from R.id.ivBack as an ImageView. It is the fifth lookup in bind, after the three
     * FrameLayouts and previewImage.
     */
    public final ImageView backIcon;

    /**
     * Bound from R.id.ivBg as an ImageView. It is the sixth lookup, and it is searched only after
     * backIcon was found.
     */
    public final ImageView background;

    /**
     * Bound from R.id.rlBottomArea as a RelativeLayout. It is the sixteenth lookup, so fifteen
     * earlier ids must resolve before it is tried.
     */
    public final RelativeLayout bottomArea;

    /**
     * Bound from R.id.rlContainer as a RelativeLayout. It is the seventeenth lookup, and it is a
     * descendant of the root rather than the root itself.
     */
    public final RelativeLayout contentContainer;

    /**
     * Bound from R.id.ivDelete as an ImageView. It is the seventh lookup.
     */
    public final ImageView deleteIcon;

    /**
     * Bound from R.id.rlFrameArea as a RelativeLayout. It is the eighteenth lookup, which is
     * separate from frameIcon, the eighth.
     */
    public final RelativeLayout frameArea;

    /**
     * Bound from R.id.ivFrame as an ImageView. It is the eighth lookup, and the last one before
     * homeIcon.
     */
    public final ImageView frameIcon;

    /**
     * Bound from R.id.flImage as a FrameLayout. It is the first lookup in bind, so an absent
     * flImage is reported before any other id is checked.
     */
    public final FrameLayout imageContainer;

    /**
     * Bound from R.id.flOtherContain as a FrameLayout. It is the second lookup.
     */
    public final FrameLayout otherContainer;

    /**
     * Bound from R.id.rlPreviewContain as a RelativeLayout. It is the nineteenth lookup.
     */
    public final RelativeLayout previewContainer;

    /**
     * Bound from R.id.flRenderArea as a FrameLayout. It is the third lookup and the last of the
     * three FrameLayouts.
     */
    public final FrameLayout renderArea;

    /**
     * Bound from R.id.imageView as an ImageView. It is the fourth lookup and comes before the
     * ImageViews whose ids start with iv.
     */
    public final ImageView previewImage;

    /**
     * Bound from R.id.llSaveArea and cast to RelativeLayout. If the layout declares another class
     * for that id, the cast throws a ClassCastException. It is the fifteenth lookup.
     */
    public final RelativeLayout saveArea;

    /**
     * Bound from R.id.tvSave as a CustomRegularTextView. It is the twenty-fourth lookup.
     */
    public final CustomRegularTextView saveText;

    /**
     * Bound from R.id.ivSave as an ImageView. It is the eleventh lookup.
     */
    public final ImageView saveIcon;

    /**
     * Bound from R.id.rlShareArea as a RelativeLayout. It is the twentieth lookup.
     */
    public final RelativeLayout shareArea;

    /**
     * Bound from R.id.tvShare as a CustomRegularTextView. It is the twenty-fifth lookup, directly
     * before the final one.
     */
    public final CustomRegularTextView shareText;

    /**
     * Bound from R.id.ivShare as an ImageView. It is the twelfth lookup.
     */
    public final ImageView shareIcon;

    /**
     * Bound from R.id.tvBtnTease as a CustomRegularTextView. It is the twenty-third lookup and the
     * first of the four text views.
     */
    public final CustomRegularTextView teaseButton;

    /**
     * Bound from R.id.tvWatermark as a CustomRegularTextView. It is the last lookup, so its
     * absence is reported only when all twenty-five earlier ids resolved.
     */
    public final CustomRegularTextView watermarkText;

    /**
     * Bound from R.id.ivWatermark as an ImageView. It is the thirteenth lookup, which is distinct
     * from removeWatermarkIcon, the tenth.
     */
    public final ImageView watermarkIcon;

    /**
     * Bound from R.id.llRemoveWatermark as a LinearLayout. It is the fourteenth lookup and the
     * only LinearLayout in this binding.
     */
    public final LinearLayout removeWatermarkContainer;

    /**
     * Bound from R.id.rlWaterMask as a RelativeLayout. It is the twenty-first lookup.
     */
    public final RelativeLayout waterMask;

    /**
     * Bound from R.id.rlWaterMaskArea as a RelativeLayout. It is the twenty-second lookup,
     * immediately after waterMask.
     */
    public final RelativeLayout waterMaskArea;

    /**
     * Bound from R.id.ivHome as an ImageView. It is declared near the end, but it is looked up
     * ninth, right after frameIcon.
     */
    public final ImageView homeIcon;

    /**
     * Bound from R.id.ivRemoveWatermark as an ImageView. It is the last field and the last
     * constructor argument, but only the tenth lookup.
     */
    public final ImageView removeWatermarkIcon;

    /**
     * The constructor is private, so instances come only from bind. There are ten ImageView
     * parameters and eight RelativeLayout parameters after the root. Exchanging two arguments of
     * the same type in the call from bind still compiles but silently binds the wrong view.
     * homeIcon and removeWatermarkIcon come last here even though they are looked up ninth and
     * tenth.
     */
    private GenerativeSaveBinding(RelativeLayout rootView,
                                  ImageView backIcon,
                                  ImageView background,
                                  RelativeLayout bottomArea,
                                  RelativeLayout contentContainer,
                                  ImageView deleteIcon,
                                  RelativeLayout frameArea,
                                  ImageView frameIcon,
                                  FrameLayout imageContainer,
                                  FrameLayout otherContainer,
                                  RelativeLayout previewContainer,
                                  FrameLayout renderArea,
                                  ImageView previewImage,
                                  RelativeLayout saveArea,
                                  CustomRegularTextView saveText, ImageView saveIcon,
                                  RelativeLayout shareArea,
                                  CustomRegularTextView shareText,
                                  ImageView shareIcon,
                                  CustomRegularTextView teaseButton,
                                  CustomRegularTextView watermarkText,
                                  ImageView watermarkIcon,
                                  LinearLayout removeWatermarkContainer,
                                  RelativeLayout waterMask,
                                  RelativeLayout waterMaskArea,
                                  ImageView homeIcon,
                                  ImageView removeWatermarkIcon) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.background = background;
        this.bottomArea = bottomArea;
        this.contentContainer = contentContainer;
        this.deleteIcon = deleteIcon;
        this.frameArea = frameArea;
        this.frameIcon = frameIcon;
        this.imageContainer = imageContainer;
        this.otherContainer = otherContainer;
        this.previewContainer = previewContainer;
        this.renderArea = renderArea;
        this.previewImage = previewImage;
        this.saveArea = saveArea;
        this.saveText = saveText;
        this.saveIcon = saveIcon;
        this.shareArea = shareArea;
        this.shareText = shareText;
        this.shareIcon = shareIcon;
        this.teaseButton = teaseButton;
        this.watermarkText = watermarkText;
        this.watermarkIcon = watermarkIcon;
        this.removeWatermarkContainer = removeWatermarkContainer;
        this.waterMask = waterMask;
        this.waterMaskArea = waterMaskArea;
        this.homeIcon = homeIcon;
        this.removeWatermarkIcon = removeWatermarkIcon;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent set to false. No addView call happens, and
     * the root is inflated without a parent to provide its layout parameters.
     */
    public static GenerativeSaveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GenerativeSaveBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when a parent is given. The parent still
        // supplies layout parameters for the root, and attachment happens separately below.
        final View root = inflater.inflate(R.layout.activity_generative_save, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true. parent must not be null in that case, and the
            // one-argument overload never reaches this line.
            parent.addView(root);
        }
        // Binding happens after any attachment, so an exception from bind leaves the root already
        // added to parent when attachToParent was true.
        return bind(root);
    }

    public static GenerativeSaveBinding bind(View rootView) {
        // The id variable carries the current lookup's resource id through the nested blocks. The
        // throw at the end reads it to report which view was absent.
        int id = R.id.flImage;
        {
            // ViewBindings.findChildViewById searches below rootView. The root's own id cannot
            // satisfy a lookup.
            FrameLayout imageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (imageContainer != null) {
                id = R.id.flOtherContain;
                {
                    FrameLayout otherContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (otherContainer != null) {
                        id = R.id.flRenderArea;
                        {
                            FrameLayout renderArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (renderArea != null) {
                                // R.id.imageView is stored in the field previewImage. This lookup
                                // sits between the FrameLayouts and the iv ids because the order
                                // is alphabetical.
                                id = R.id.imageView;
                                {
                                    ImageView previewImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (previewImage != null) {
                                        id = R.id.ivBack;
                                        {
                                            ImageView backIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (backIcon != null) {
                                                id = R.id.ivBg;
                                                {
                                                    ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (background != null) {
                                                        id = R.id.ivDelete;
                                                        {
                                                            ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (deleteIcon != null) {
                                                                id = R.id.ivFrame;
                                                                {
                                                                    ImageView frameIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (frameIcon != null) {

                                                                        // homeIcon is found ninth, so an absent ivHome is
                                                                        // reported even if ivRemoveWatermark and all later
                                                                        // ids are present.
                                                                        id = R.id.ivHome;
                                                                        {
                                                                            ImageView homeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (homeIcon != null) {
                                                                                id = R.id.ivRemoveWatermark;
                                                                                {
                                                                                    ImageView removeWatermarkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (removeWatermarkIcon != null) {
                                                                                        id = R.id.ivSave;
                                                                                        {
                                                                                            ImageView saveIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (saveIcon != null) {
                                                                                                id = R.id.ivShare;
                                                                                                {
                                                                                                    ImageView shareIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (shareIcon != null) {
                                                                                                        id = R.id.ivWatermark;
                                                                                                        {
                                                                                                            ImageView watermarkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (watermarkIcon != null) {
                                                                                                                id = R.id.llRemoveWatermark;
                                                                                                                {
                                                                                                                    LinearLayout removeWatermarkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (removeWatermarkContainer != null) {
                                                                                                                        // The lookup uses the llSaveArea id but casts to
                                                                                                                        // RelativeLayout. The cast type has to match the
                                                                                                                        // class declared in the layout, or a
                                                                                                                        // ClassCastException replaces the exception at the
                                                                                                                        // end.
                                                                                                                        id = R.id.llSaveArea;
                                                                                                                        {
                                                                                                                            RelativeLayout saveArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (saveArea != null) {
                                                                                                                                id = R.id.rlBottomArea;
                                                                                                                                {
                                                                                                                                    RelativeLayout bottomArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (bottomArea != null) {
                                                                                                                                        id = R.id.rlContainer;
                                                                                                                                        {
                                                                                                                                            RelativeLayout contentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (contentContainer != null) {
                                                                                                                                                id = R.id.rlFrameArea;
                                                                                                                                                {
                                                                                                                                                    RelativeLayout frameArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (frameArea != null) {
                                                                                                                                                        id = R.id.rlPreviewContain;
                                                                                                                                                        {
                                                                                                                                                            RelativeLayout previewContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (previewContainer != null) {
                                                                                                                                                                id = R.id.rlShareArea;
                                                                                                                                                                {
                                                                                                                                                                    RelativeLayout shareArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (shareArea != null) {
                                                                                                                                                                        id = R.id.rlWaterMask;
                                                                                                                                                                        {
                                                                                                                                                                            RelativeLayout waterMask = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (waterMask != null) {
                                                                                                                                                                                id = R.id.rlWaterMaskArea;
                                                                                                                                                                                {
                                                                                                                                                                                    RelativeLayout waterMaskArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (waterMaskArea != null) {
                                                                                                                                                                                        // The four CustomRegularTextView lookups come last.
                                                                                                                                                                                        // A layout that lacks any earlier id never reaches
                                                                                                                                                                                        // them.
                                                                                                                                                                                        id = R.id.tvBtnTease;
                                                                                                                                                                                        {
                                                                                                                                                                                            CustomRegularTextView teaseButton = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (teaseButton != null) {
                                                                                                                                                                                                id = R.id.tvSave;
                                                                                                                                                                                                {
                                                                                                                                                                                                    CustomRegularTextView saveText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (saveText != null) {
                                                                                                                                                                                                        id = R.id.tvShare;
                                                                                                                                                                                                        {
                                                                                                                                                                                                            CustomRegularTextView shareText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (shareText != null) {
                                                                                                                                                                                                                id = R.id.tvWatermark;
                                                                                                                                                                                                                {
                                                                                                                                                                                                                    CustomRegularTextView watermarkText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (watermarkText != null) {
                                                                                                                                                                                                                        // Reached only when all twenty-six lookups
                                                                                                                                                                                                                        // succeeded. The root is cast to RelativeLayout and
                                                                                                                                                                                                                        // passed first, followed by the views in constructor
                                                                                                                                                                                                                        // order, not lookup order.
                                                                                                                                                                                                                        return new GenerativeSaveBinding((RelativeLayout) rootView, backIcon, background, bottomArea, contentContainer, deleteIcon, frameArea, frameIcon, imageContainer, otherContainer, previewContainer, renderArea, previewImage, saveArea, saveText, saveIcon, shareArea, shareText, shareIcon, teaseButton, watermarkText, watermarkIcon, removeWatermarkContainer, waterMask, waterMaskArea, homeIcon, removeWatermarkIcon);
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to this line. For example, if flRenderArea is absent,
        // id still holds R.id.flRenderArea, the message names it, and the twenty-three later ids
        // are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
