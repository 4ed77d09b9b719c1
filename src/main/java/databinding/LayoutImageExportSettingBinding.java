/*
 * Bundles already located views of an image export settings screen into one holder that cannot be
 * reassigned, with a RelativeLayout root reachable through getRoot and thirty-seven further views
 * exposed as final public fields. It has no inflate or bind step, unlike the other bindings here,
 * so whoever builds it must find every view itself and pass them to the public constructor in its
 * exact parameter order. Nothing checks the arguments at runtime, because the @NonNull marks are
 * only hints to tools, so a null passed in is stored and only fails when that field is first
 * dereferenced.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;

/**
 * Views of layout_image_export_setting, looked up by ExportSettingsView.
 */
public final class LayoutImageExportSettingBinding {
    /**
     * The root is kept private and typed as RelativeLayout, the only field here with a concrete
     * class; every other field is a plain View, so callers must cast one themselves before using
     * type-specific methods such as setting text or an image.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View arrowTipView;

    @NonNull
    public final View btnContrastPuzzle;

    @NonNull
    public final View btnFullSceen;

    @NonNull
    public final View btnNormalMode;

    @NonNull
    public final View btnSaveGallery;

    @NonNull
    public final View btnWatermarkSwitch;

    @NonNull
    public final View esClose;

    @NonNull
    public final View esQuality1;

    @NonNull
    public final View esQuality2;

    @NonNull
    public final View esQualityFold;

    @NonNull
    public final View esShareBtn;

    @NonNull
    public final View esVipBtn;

    @NonNull
    public final View esWatermarkVip;

    @NonNull
    public final View flFullScreen;

    @NonNull
    public final View flImage1;

    @NonNull
    public final View flImage2;

    @NonNull
    public final View flPuzzleContainer;

    @NonNull
    public final View flPuzzleViewContainer;

    @NonNull
    public final View ivChooseImageCount;

    @NonNull
    public final View ivFullScreenImage;

    @NonNull
    public final View ivImage1;

    @NonNull
    public final View ivImage2;

    @NonNull
    public final View llMode1Container;

    @NonNull
    public final View rlChooseImage;

    @NonNull
    public final View rlContainer;

    @NonNull
    public final View rlMode;

    @NonNull
    public final View rlPuzzle;

    @NonNull
    public final View rlSaveQuality;

    @NonNull
    public final View textureVV;

    @NonNull
    public final View tvSaveQuality;

    @NonNull
    public final View tvTitle;

    @NonNull
    public final View vPuzzle1;

    @NonNull
    public final View vPuzzle2;

    @NonNull
    public final View vPuzzle3;

    @NonNull
    public final View vPuzzle4;

    @NonNull
    public final View vSelect1;

    @NonNull
    public final View vSelect2;

    /**
     * All thirty-seven view parameters share the type View and follow the field order, which is
     * alphabetical after the root. Swapping two arguments therefore still compiles and silently
     * wires one field to the wrong widget. Adding a view means inserting it at the same position
     * here, in the assignments below and at every call site.
     */
    public LayoutImageExportSettingBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View arrowTipView,
            @NonNull View btnContrastPuzzle,
            @NonNull View btnFullSceen,
            @NonNull View btnNormalMode,
            @NonNull View btnSaveGallery,
            @NonNull View btnWatermarkSwitch,
            @NonNull View esClose,
            @NonNull View esQuality1,
            @NonNull View esQuality2,
            @NonNull View esQualityFold,
            @NonNull View esShareBtn,
            @NonNull View esVipBtn,
            @NonNull View esWatermarkVip,
            @NonNull View flFullScreen,
            @NonNull View flImage1,
            @NonNull View flImage2,
            @NonNull View flPuzzleContainer,
            @NonNull View flPuzzleViewContainer,
            @NonNull View ivChooseImageCount,
            @NonNull View ivFullScreenImage,
            @NonNull View ivImage1,
            @NonNull View ivImage2,
            @NonNull View llMode1Container,
            @NonNull View rlChooseImage,
            @NonNull View rlContainer,
            @NonNull View rlMode,
            @NonNull View rlPuzzle,
            @NonNull View rlSaveQuality,
            @NonNull View textureVV,
            @NonNull View tvSaveQuality,
            @NonNull View tvTitle,
            @NonNull View vPuzzle1,
            @NonNull View vPuzzle2,
            @NonNull View vPuzzle3,
            @NonNull View vPuzzle4,
            @NonNull View vSelect1,
            @NonNull View vSelect2) {
        // Each assignment stores the reference it was given, so the fields point at the live views
        // in the hierarchy and changes made through them show on screen; the binding keeps those
        // views reachable for as long as it is itself reachable.
        this.rootView = rootView;
        this.arrowTipView = arrowTipView;
        this.btnContrastPuzzle = btnContrastPuzzle;
        this.btnFullSceen = btnFullSceen;
        this.btnNormalMode = btnNormalMode;
        this.btnSaveGallery = btnSaveGallery;
        this.btnWatermarkSwitch = btnWatermarkSwitch;
        this.esClose = esClose;
        this.esQuality1 = esQuality1;
        this.esQuality2 = esQuality2;
        this.esQualityFold = esQualityFold;
        this.esShareBtn = esShareBtn;
        this.esVipBtn = esVipBtn;
        this.esWatermarkVip = esWatermarkVip;
        this.flFullScreen = flFullScreen;
        this.flImage1 = flImage1;
        this.flImage2 = flImage2;
        this.flPuzzleContainer = flPuzzleContainer;
        this.flPuzzleViewContainer = flPuzzleViewContainer;
        this.ivChooseImageCount = ivChooseImageCount;
        this.ivFullScreenImage = ivFullScreenImage;
        this.ivImage1 = ivImage1;
        this.ivImage2 = ivImage2;
        this.llMode1Container = llMode1Container;
        this.rlChooseImage = rlChooseImage;
        this.rlContainer = rlContainer;
        this.rlMode = rlMode;
        this.rlPuzzle = rlPuzzle;
        this.rlSaveQuality = rlSaveQuality;
        this.textureVV = textureVV;
        this.tvSaveQuality = tvSaveQuality;
        this.tvTitle = tvTitle;
        this.vPuzzle1 = vPuzzle1;
        this.vPuzzle2 = vPuzzle2;
        this.vPuzzle3 = vPuzzle3;
        this.vPuzzle4 = vPuzzle4;
        this.vSelect1 = vSelect1;
        this.vSelect2 = vSelect2;
    }

    /**
     * Returns the same RelativeLayout passed to the constructor, the view a host attaches or sets
     * as content; it does no lookup and cannot fail.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
