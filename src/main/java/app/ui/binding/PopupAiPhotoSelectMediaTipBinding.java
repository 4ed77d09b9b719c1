/*
 * Resolves the close and done controls, the don't-show-again check and text, and two example lists
 * of a tip popup from an already inflated root. bind returns a binding only when all six views are
 * found, and the constructor is private, so no field of a returned binding is null. Callers use
 * the public final fields and reach the FrameLayout root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.popup_ai_photo_select_media_tip.
 */
public final class PopupAiPhotoSelectMediaTipBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so using widget-specific methods needs a cast; the concrete widget type
     * comes from the layout.
     */
    @NonNull
    public final View closeButton;

    @NonNull
    public final View doneButton;

    @NonNull
    public final View dontShowAgainCheck;

    @NonNull
    public final View dontShowAgainText;

    /**
     * This class attaches no adapter or layout manager to either list; it only hands out the
     * references.
     */
    @NonNull
    public final RecyclerView failExampleList;

    @NonNull
    public final RecyclerView rightExampleList;

    private PopupAiPhotoSelectMediaTipBinding(
            @NonNull FrameLayout rootView,
            @NonNull View closeButton,
            @NonNull View doneButton,
            @NonNull View dontShowAgainCheck,
            @NonNull View dontShowAgainText,
            @NonNull RecyclerView failExampleList,
            @NonNull RecyclerView rightExampleList) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.doneButton = doneButton;
        this.dontShowAgainCheck = dontShowAgainCheck;
        this.dontShowAgainText = dontShowAgainText;
        this.failExampleList = failExampleList;
        this.rightExampleList = rightExampleList;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupAiPhotoSelectMediaTipBinding bind(@NonNull View rootView) {
        int id;
        // If several views are missing, the exception reports the first in this order:
        // closeButton, doneButton, dontShowAgainCheck, dontShowAgainText, failExampleList,
        // rightExampleList; reordering the steps changes which id the message names.
        missingId: {
            id = R.id.closeButton;
            View closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.doneButton;
            View doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.dontShowAgainCheck;
            View dontShowAgainCheck = ViewBindings.findChildViewById(rootView, id);
            if (dontShowAgainCheck == null) {
                break missingId;
            }

            id = R.id.dontShowAgainText;
            View dontShowAgainText = ViewBindings.findChildViewById(rootView, id);
            if (dontShowAgainText == null) {
                break missingId;
            }

            id = R.id.failExampleList;
            RecyclerView failExampleList = ViewBindings.findChildViewById(rootView, id);
            if (failExampleList == null) {
                break missingId;
            }

            id = R.id.rightExampleList;
            RecyclerView rightExampleList = ViewBindings.findChildViewById(rootView, id);
            if (rightExampleList == null) {
                break missingId;
            }

            // A root that is not a FrameLayout makes this cast throw ClassCastException after
            // every lookup has already succeeded.
            return new PopupAiPhotoSelectMediaTipBinding((FrameLayout) rootView,
                    closeButton,
                    doneButton,
                    dontShowAgainCheck,
                    dontShowAgainText,
                    failExampleList,
                    rightExampleList);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // shows a readable id name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
