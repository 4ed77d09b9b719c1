/*
 * Gives typed access to the views of layout_mv_save_page, whose root is a FrameLayout. inflate
 * builds the tree without attaching it, adds it to parent when asked, and hands the root to bind.
 * bind looks up thirteen descendants by ID in a fixed order, returns a binding when all are
 * present, and otherwise throws naming the first one missing. The root is stored twice, as root
 * and as containerLayout, so both fields refer to the same FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonix.art.generator.view.savepage.SaveDisplayComplianceView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

public final class MvSavePageBinding {
    private final FrameLayout root;

    public final FrameLayout informationLayout;

    /**
     * Typed only as View, so any view class may carry this ID without the cast failing.
     */
    public final View fullscreenMaskView;

    /**
     * Not found by ID: bind fills it from the root view itself, so it is always the same object as
     * getRoot().
     */
    public final FrameLayout containerLayout;

    public final RelativeLayout bottomArea;

    public final RelativeLayout canvasRatioLayout;

    public final SaveDisplayComplianceView complianceTip;

    public final RelativeLayout container;

    public final RelativeLayout controlModeLayout;

    public final RelativeLayout styleLayout;

    public final SurfaceView previewSurface;

    public final TextView controlModeValue;

    public final TextView informationText;

    public final TextView ratioValue;

    public final TextView styleValue;

    private MvSavePageBinding(FrameLayout root, FrameLayout informationLayout, View fullscreenMaskView,
                              FrameLayout containerLayout, RelativeLayout bottomArea,
                              RelativeLayout canvasRatioLayout, SaveDisplayComplianceView complianceTip,
                              RelativeLayout container, RelativeLayout controlModeLayout,
                              RelativeLayout styleLayout, SurfaceView previewSurface,
                              TextView controlModeValue, TextView informationText, TextView ratioValue,
                              TextView styleValue) {
        this.root = root;
        this.informationLayout = informationLayout;
        this.fullscreenMaskView = fullscreenMaskView;
        this.containerLayout = containerLayout;
        this.bottomArea = bottomArea;
        this.canvasRatioLayout = canvasRatioLayout;
        this.complianceTip = complianceTip;
        this.container = container;
        this.controlModeLayout = controlModeLayout;
        this.styleLayout = styleLayout;
        this.previewSurface = previewSurface;
        this.controlModeValue = controlModeValue;
        this.informationText = informationText;
        this.ratioValue = ratioValue;
        this.styleValue = styleValue;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Nested null checks stop at the first absent view, with id holding that view's ID for the
     * error message. Unlike the other lookups, the container step takes rootView directly, because
     * findChildViewById only searches descendants and would never return the root.
     */
    public static MvSavePageBinding bind(View rootView) {
        int id;
        id = R.id.flInformation;
        FrameLayout informationLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (informationLayout != null) {
            id = R.id.invisible_fullscreen_mask;
            // No cast is applied, so only a missing view can stop the chain at this step.
            View fullscreenMaskView = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenMaskView != null) {
                // The root view itself also serves as the container layout
                FrameLayout containerLayout = (FrameLayout) rootView;

                // The root was cast before this point, so a root that is not a FrameLayout fails
                // with ClassCastException here, before any of the later IDs are checked.
                id = R.id.rlBottomArea;
                RelativeLayout bottomArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (bottomArea != null) {
                    id = R.id.rlCanvasRatio;
                    RelativeLayout canvasRatioLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (canvasRatioLayout != null) {
                        id = R.id.rlComplianceTip;
                        SaveDisplayComplianceView complianceTip = (SaveDisplayComplianceView) ViewBindings.findChildViewById(rootView, id);
                        if (complianceTip != null) {
                            id = R.id.rlContainer;
                            RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (container != null) {
                                id = R.id.rlControlMode;
                                RelativeLayout controlModeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (controlModeLayout != null) {
                                    id = R.id.rlStyle;
                                    RelativeLayout styleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (styleLayout != null) {
                                        id = R.id.svPreview;
                                        SurfaceView previewSurface = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
                                        if (previewSurface != null) {
                                            id = R.id.tvControlModeValue;
                                            TextView controlModeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (controlModeValue != null) {
                                                id = R.id.tv_information;
                                                TextView informationText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (informationText != null) {
                                                    id = R.id.tvRatioValue;
                                                    TextView ratioValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (ratioValue != null) {
                                                        id = R.id.tvStyleValue;
                                                        TextView styleValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (styleValue != null) {
                                                            // The root is passed both as root and as
                                                            // containerLayout, so changes made through either
                                                            // field act on one view.
                                                            return new MvSavePageBinding((FrameLayout) rootView, informationLayout, fullscreenMaskView,
                                                                    containerLayout, bottomArea, canvasRatioLayout, complianceTip, container, controlModeLayout,
                                                                    styleLayout, previewSurface, controlModeValue, informationText, ratioValue, styleValue);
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
        // The container step never reassigns id. So if flInformation and invisible_fullscreen_mask
        // are found but rlBottomArea is not, id equals R.id.rlBottomArea and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView dereferences it.
     */
    public static MvSavePageBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // attachToRoot stays false so bind receives the layout root rather than parent.
        View root = inflater.inflate(R.layout.layout_mv_save_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
