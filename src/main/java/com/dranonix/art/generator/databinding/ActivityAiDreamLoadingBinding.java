/*
 * Gives direct, typed references to the views of the loading screen's layout, so callers never
 * look them up by id themselves. The inflate methods build the view tree from the layout and pass
 * its root to bind. bind looks up each required child by id, in alphabetical order of the id
 * names. It then either returns a binding with all twenty child fields set, or throws an exception
 * that names the first id it could not find. Every field is final and keeps the view found at bind
 * time for the life of the binding.
 */
package com.dranonix.art.generator.databinding;

import android.widget.ImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.art.generator.view.LoadingProgressView;
import com.dranonix.art.generator.view.LoadingStepView;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.activity_ai_dream_loading.
 */
public final class ActivityAiDreamLoadingBinding {
    /**
     * Kept private and handed out only through getRoot. The cast in bind fixes its type, so the
     * layout's root element must be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final View bannerView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final View extraView;

    @NonNull
    public final View hintView;

    @NonNull
    public final View loadingImage;

    @NonNull
    public final View loadingView;

    @NonNull
    public final View maskLayer;

    @NonNull
    public final View normalBanner;

    @NonNull
    public final View openMainText;

    @NonNull
    public final View proBanner;

    /**
     * Typed fields like this one only work if the layout declares a view of that class, or a
     * subclass, under the id. Otherwise the assignment in bind fails with a ClassCastException
     * instead of the missing-view error.
     */
    @NonNull
    public final TextView proBannerText;

    /**
     * The view under this id must be a SeekBar, so callers can use SeekBar methods on it without a
     * cast.
     */
    @NonNull
    public final SeekBar progressRing;

    /**
     * This field and stepView use the app's own view classes, which the layout must declare under
     * these ids for the lookups in bind to assign.
     */
    @NonNull
    public final LoadingProgressView progressView;

    @NonNull
    public final TextView rateUsText;

    @NonNull
    public final View shopButton;

    @NonNull
    public final LoadingStepView stepView;

    @NonNull
    public final View unlockButton;

    @NonNull
    public final TextView waitMessageText;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every parameter.
     * Arguments are matched by position, and most are plain View. Swapping two of them in the call
     * in bind would still compile but would bind the wrong views.
     */
    private ActivityAiDreamLoadingBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View backButton,
            @NonNull ImageView backgroundImage,
            @NonNull View bannerView,
            @NonNull TextView cancelText,
            @NonNull View extraView,
            @NonNull View hintView,
            @NonNull View loadingImage,
            @NonNull View loadingView,
            @NonNull View maskLayer,
            @NonNull View normalBanner,
            @NonNull View openMainText,
            @NonNull View proBanner,
            @NonNull TextView proBannerText,
            @NonNull SeekBar progressRing,
            @NonNull LoadingProgressView progressView,
            @NonNull TextView rateUsText,
            @NonNull View shopButton,
            @NonNull LoadingStepView stepView,
            @NonNull View unlockButton,
            @NonNull TextView waitMessageText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backgroundImage = backgroundImage;
        this.bannerView = bannerView;
        this.cancelText = cancelText;
        this.extraView = extraView;
        this.hintView = hintView;
        this.loadingImage = loadingImage;
        this.loadingView = loadingView;
        this.maskLayer = maskLayer;
        this.normalBanner = normalBanner;
        this.openMainText = openMainText;
        this.proBanner = proBanner;
        this.proBannerText = proBannerText;
        this.progressRing = progressRing;
        this.progressView = progressView;
        this.rateUsText = rateUsText;
        this.shopButton = shopButton;
        this.stepView = stepView;
        this.unlockButton = unlockButton;
        this.waitMessageText = waitMessageText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to build layout parameters from, so the root
     * element's layout_ attributes are dropped.
     */
    @NonNull
    public static ActivityAiDreamLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiDreamLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false even when attaching. That way inflate returns the
        // layout's own root rather than the parent, which is what bind needs. A non-null parent
        // still supplies the layout parameters, and the attach is done by hand just below.
        View root = inflater.inflate(R.layout.activity_ai_dream_loading, parent, false);
        // If attachToParent is true while parent is null, this throws a NullPointerException after
        // the layout has already been inflated.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiDreamLoadingBinding bind(@NonNull View rootView) {
        // Set to each id just before its lookup, so when the block is left early it still holds
        // the id that was not found.
        int id;
        // Labeled block: every failed lookup breaks out to the throw after it. The only way to
        // leave the method normally is the return at the end of the block.
        missingId: {
            id = R.id.backButton;
            // findChildViewById searches the children of rootView and returns null when no child
            // has the id. That null sends control to the throw below.
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.bannerView;
            View bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.cancelText;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.extraView;
            View extraView = ViewBindings.findChildViewById(rootView, id);
            if (extraView == null) {
                break missingId;
            }

            id = R.id.hintView;
            View hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = R.id.loadingImage;
            View loadingImage = ViewBindings.findChildViewById(rootView, id);
            if (loadingImage == null) {
                break missingId;
            }

            id = R.id.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.maskLayer;
            View maskLayer = ViewBindings.findChildViewById(rootView, id);
            if (maskLayer == null) {
                break missingId;
            }

            id = R.id.normalBanner;
            View normalBanner = ViewBindings.findChildViewById(rootView, id);
            if (normalBanner == null) {
                break missingId;
            }

            id = R.id.openMainText;
            View openMainText = ViewBindings.findChildViewById(rootView, id);
            if (openMainText == null) {
                break missingId;
            }

            id = R.id.proBanner;
            View proBanner = ViewBindings.findChildViewById(rootView, id);
            if (proBanner == null) {
                break missingId;
            }

            id = R.id.proBannerText;
            TextView proBannerText = ViewBindings.findChildViewById(rootView, id);
            if (proBannerText == null) {
                break missingId;
            }

            id = R.id.progressRing;
            // The generic lookup casts to the declared local type. A view of another class under
            // this id throws here, not at the constructor call.
            SeekBar progressRing = ViewBindings.findChildViewById(rootView, id);
            if (progressRing == null) {
                break missingId;
            }

            id = R.id.progressView;
            LoadingProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.rateUsText;
            TextView rateUsText = ViewBindings.findChildViewById(rootView, id);
            if (rateUsText == null) {
                break missingId;
            }

            id = R.id.shopButton;
            View shopButton = ViewBindings.findChildViewById(rootView, id);
            if (shopButton == null) {
                break missingId;
            }

            id = R.id.stepView;
            LoadingStepView stepView = ViewBindings.findChildViewById(rootView, id);
            if (stepView == null) {
                break missingId;
            }

            id = R.id.unlockButton;
            View unlockButton = ViewBindings.findChildViewById(rootView, id);
            if (unlockButton == null) {
                break missingId;
            }

            id = R.id.waitMessageText;
            TextView waitMessageText = ViewBindings.findChildViewById(rootView, id);
            if (waitMessageText == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded. The cast throws a ClassCastException
            // if the root is not a RelativeLayout, even though every child was found.
            return new ActivityAiDreamLoadingBinding((RelativeLayout) rootView,
                    backButton,
                    backgroundImage,
                    bannerView,
                    cancelText,
                    extraView,
                    hintView,
                    loadingImage,
                    loadingView,
                    maskLayer,
                    normalBanner,
                    openMainText,
                    proBanner,
                    proBannerText,
                    progressRing,
                    progressView,
                    rateUsText,
                    shopButton,
                    stepView,
                    unlockButton,
                    waitMessageText);
        }
        // Example: if backButton and backgroundImage are found but bannerView is not, id is
        // R.id.bannerView. The message then ends with its full resource name, in the
        // package:id/bannerView form. Only the first missing id is reported, even if later ones
        // are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is not caught here, so it reaches whoever called bind or inflate. No
        // binding exists for a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
